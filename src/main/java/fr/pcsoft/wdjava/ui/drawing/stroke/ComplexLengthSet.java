package fr.pcsoft.wdjava.ui.drawing.stroke;

final class ComplexLengthSet extends LengthSet implements MatrixSource {

    private MatrixLengthSet matrixLengthSet = null;
    private static final String ENCRYPTED_NAME = decryptString(toXorChars(""));

    @Override
    public void setParent(ChildList ac) throws SvgParseException {
        super.setParent(ac);
        if (!(ac instanceof LengthSet)) {
            throw new SvgParseException(ENCRYPTED_NAME);
        }
        if (ac instanceof MatrixLengthSet) {
            setMatrixHolder((MatrixLengthSet) ac);
        } else {
            setMatrixHolder(((MatrixSource) ac).getMatrixHolder());
        }
    }

    @Override
    public MatrixLengthSet getMatrixHolder() {
        return matrixLengthSet;
    }

    @Override
    public void reset() {
        super.reset();
        matrixLengthSet = null;
    }

    @Override
    public void setMatrixHolder(MatrixLengthSet matrixHolder) {
        this.matrixLengthSet = matrixHolder;
    }

    private static String decryptString(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char a = chars[i];
            char xorKey;
            switch (i % 5) {
                case 0:
                    xorKey = 'M';
                    break;
                case 1:
                    xorKey = '\n';
                    break;
                case 2:
                    xorKey = ';';
                    break;
                case 3:
                    xorKey = 28;
                    break;
                default:
                    xorKey = 'w';
                    break;
            }
            chars[i] = (char) (a ^ xorKey);
        }
        return new String(chars).intern();
    }

    private static char[] toXorChars(String v) {
        char[] a = v.toCharArray();
        if (a.length == 1) {
            a[0] = (char) (a[0] ^ 'w');
        }
        return a;
    }
}
