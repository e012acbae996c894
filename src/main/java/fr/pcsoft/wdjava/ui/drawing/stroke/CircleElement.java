/*
 * Circle shape filled in by the SVG parser. setLengthAttribute routes each length through
 * LengthAttributeMap to cx, cy or r, rejects a negative radius and only logs any other kind. reset
 * returns the three lengths to their own reset and clears the fields.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class CircleElement extends ShapeElement {
    /**
     * Index 0 prefixes the warning for an unhandled attribute and index 1 is the negative-radius
     * message; both are built once, when the class loads.
     */
    private static final String[] STRINGS = new String[]{decodeString(prepareChars("")), decodeString(prepareChars(""))};
    Length cx       = null;
    Length cy       = null;
    Length r        = null;

    @Override
    public void reset() {
        super.reset();
        if (this.cx != null) {
            this.cx.reset();
            this.cx = null;
        }
        if (this.cy != null) {
            this.cy.reset();
            this.cy = null;
        }
        if (this.r != null) {
            this.r.reset();
            this.r = null;
        }
    }

    @Override
    public void setLengthAttribute(LengthKind lengthKind, Length length) throws SvgParseException {
        // LengthAttributeMap numbers cx, cy and r as 9, 10 and 11, so a cx length takes case 9; a
        // kind with no number maps to 0 and lands in the default branch.
        switch (LengthAttributeMap.ordinals[lengthKind.ordinal()]) {
            case 9:
                this.cx = length;
                return;
            case 10:
                this.cy = length;
                return;
            case 11:
                this.r = length;
                // The radius is stored before the check, so a rejected value stays in r until
                // reset; zero passes here and Renderer then draws nothing.
                if (this.r.getValue() < 0.0f) {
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
            // Each character is XORed in place with a key picked by its position modulo 5.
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
