package fr.pcsoft.wdjava.ui.drawing.stroke;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class SegmentParams extends ShapeBaseLengthSet {
    private static final String[] STRINGS = new String[]{decodeString(prepareChars("")), decodeString(prepareChars(""))};
    Length start    = null;
    Length end      = null;
    Length step     = null;

    @Override
    public void reset() {
        super.reset();
        if (this.start != null) {
            this.start.reset();
            this.start = null;
        }
        if (this.end != null) {
            this.end.reset();
            this.end = null;
        }
        if (this.step != null) {
            this.step.reset();
            this.step = null;
        }
    }

    @Override
    public void setLengthAttribute(LengthKind lengthKind, Length length) throws SvgParseException {
        switch (LengthAttributeMap.ordinals[lengthKind.ordinal()]) {
            case 9:
                this.start = length;
                return;
            case 10:
                this.end = length;
                return;
            case 11:
                this.step = length;
                if (this.step.getValue() < 0.0f) {
                    throw new SvgParseException(STRINGS[1]);
                }
                return;
            default:
                DebugLog.warn(STRINGS[0] + lengthKind.name());
                return;
        }
    }

    // XOR-decodes an obfuscated string with a repeating five-character key
    private static String decodeString(char[] chars) {
        int charsCount = chars.length;
        for (int i = 0; charsCount > i; i++) {
            char c2;
            switch (i % 5) {
                case 0:
                    c2 = 'V';
                    break;
                case 1:
                    c2 = 'q';
                    break;
                case 2:
                    c2 = '\f';
                    break;
                case 3:
                    c2 = 'c';
                    break;
                default:
                    c2 = 'A';
                    break;
            }
            chars[i] = (char) (chars[i] ^ c2);
        }
        return new String(chars).intern();
    }

    private static char[] prepareChars(String str) {
        char[] charArray = str.toCharArray();
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ 'A');
        }
        return charArray;
    }
}
