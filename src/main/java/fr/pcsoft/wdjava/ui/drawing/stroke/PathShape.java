/*
 * Holds the geometry of an SVG path element as an android.graphics.Path, which setPathAttribute
 * stores for the d kind and reset clears. The char constants give each path command letter in
 * lower and upper case. setFloatAttribute only checks pathLength for negatives and stores nothing.
 * The message strings are built once at class load by the two private static helpers.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import android.graphics.Path;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class PathShape extends ShapeElement
{
	/**
	 * Index 0 is prefixed to the kind name in assertion text, and index 1 is the SvgParseException
	 * message.
	 */
	private static final String[] STRINGS = new String[]{decryptString(toXoredChars("")), decryptString(toXoredChars(""))};
    public static final char ARC_LOWER = 'a';
    public static final char ARC_UPPER = 'A';
    public static final char CLOSE_PATH_LOWER = 'z';
    public static final char CLOSE_PATH_UPPER = 'Z';
    public static final char CUBIC_LOWER = 'c';
    public static final char CUBIC_UPPER = 'C';
    public static final char HORIZONTAL_LINE_LOWER = 'h';
    public static final char HORIZONTAL_LINE_UPPER = 'H';
    public static final char LINE_LOWER = 'l';
    public static final char LINE_UPPER = 'L';
    public static final char MOVE_LOWER = 'm';
    public static final char MOVE_UPPER = 'M';
    public static final char QUAD_LOWER = 'q';
    public static final char QUAD_UPPER = 'Q';
    public static final char SMOOTH_CUBIC_LOWER = 's';
    public static final char SMOOTH_CUBIC_UPPER = 'S';
    public static final char SMOOTH_QUAD_LOWER = 't';
    public static final char SMOOTH_QUAD_UPPER = 'T';
    public static final char VERTICAL_LINE_LOWER = 'v';
    public static final char VERTICAL_LINE_UPPER = 'V';
    /**
     * Stays null until setPathAttribute receives LengthKind.d, so getPath can return null.
     */
    private Path       path = null;

    @Override
    public void setFloatAttribute(LengthKind lengthKind, float f) throws SvgParseException {
        DebugLog.assertTrue(lengthKind == LengthKind.pathLength, STRINGS[0] + lengthKind.name());
        // A value such as -1.0f throws, while 0.0f or any positive value passes but is discarded.
        if (lengthKind == LengthKind.pathLength && f < 0.0f) {
            throw new SvgParseException(STRINGS[1]);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Dropping the reference makes getPath return null until a new d attribute is set.
        this.path = null;
    }

    public final Path getPath() {
        return this.path;
    }

    @Override
    public void setPathAttribute(LengthKind lengthKind, Path path) throws SvgParseException {
        DebugLog.assertTrue(lengthKind == LengthKind.d, STRINGS[0] + lengthKind.name());
        // Other kinds fail the assertion text above, and the stored path is left unchanged.
        if (lengthKind == LengthKind.d) {
            this.path = path;
        }
    }

    // XOR-decodes an obfuscated string with a repeating five-character key
    private static String decryptString(char[] data) {
        int n = data.length;
        int i = 0;
        while (n > i) {
            char c2;
            // The key char is picked by position modulo 5, so index 7 uses case 2 and index 9 uses
            // the default.
            switch (i % 5) {
                case 0:
                    c2 = 80;
                    break;
                case 1:
                    c2 = 6;
                    break;
                case 2:
                    c2 = 68;
                    break;
                case 3:
                    c2 = 10;
                    break;
                default:
                    c2 = 34;
                    break;
            }
            data[i] = (char) (data[i] ^ c2);
            i++;
        }
        return new String(data).intern();
    }

    private static char[] toXoredChars(String value) {
        char[] chars = value.toCharArray();
        // A single-char input gets an extra XOR with 34, the same value as the default key slot.
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ '\"');
        }
        return chars;
    }
}
