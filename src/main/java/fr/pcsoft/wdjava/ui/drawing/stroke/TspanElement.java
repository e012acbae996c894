/*
 * A tspan inside a text. When attached to a parent, it requires a LengthSet parent and records the
 * outermost text element. That element comes from the parent directly or from the parent's own
 * TextPart link. reset clears the link after the base reset. The exception message is a string
 * built at class load.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

final class TspanElement extends LengthSet implements TextPart {

    private TextElement textElement = null;
    private static final String ENCRYPTED_NAME = decryptString(toXorChars(""));

    @Override
    public void setParent(ChildList parent) throws SvgParseException {
        // The base link is set before the check, so it remains even when the exception is thrown.
        super.setParent(parent);
        if (!(parent instanceof LengthSet)) {
            throw new SvgParseException(ENCRYPTED_NAME);
        }
        if (parent instanceof TextElement) {
            setTextElement((TextElement) parent);
        } else {
            // Any other LengthSet parent is cast to TextPart, so nested tspans all reach the same
            // text element.
            setTextElement(((TextPart) parent).getTextElement());
        }
    }

    @Override
    public TextElement getTextElement() {
        return textElement;
    }

    @Override
    public void reset() {
        super.reset();
        textElement = null;
    }

    @Override
    public void setTextElement(TextElement textElement) {
        this.textElement = textElement;
    }

    /**
     * XORs each character in place with a key chosen by its position modulo 5, then interns the
     * result.
     */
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
