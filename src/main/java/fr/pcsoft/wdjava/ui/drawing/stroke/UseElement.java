/*
 * Holds the position, size, target reference and optional transform matrix of an element that
 * points at another element by href. The parser fills it through setLengthAttribute and
 * setStringAttribute, and sets the matrix through the MatrixHolder methods. reset clears every
 * field and resets each Length it holds.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import android.graphics.Matrix;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class UseElement extends BaseElement implements MatrixHolder {
    private static final String[] MESSAGES = {decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray(""))};
    Length x;
    Length height;
    Length y;
    Length width;
    private Matrix transform = null;
    private String href = null;

    @Override
    public void setLengthAttribute(LengthKind kind, Length value) throws SvgParseException {
        // Attribute kinds are mapped through LengthAttributeMap.ordinals. Only x, y, width and
        // height are stored, and any other kind is logged as a warning and ignored. A negative
        // width or height is assigned before the exception is thrown, so the field keeps the
        // rejected value.
        switch (LengthAttributeMap.ordinals[kind.ordinal()]) {
            case 1 -> this.x = value;
            case 2 -> this.y = value;
            case 5 -> {
                this.width = value;
                if (value.getValue() < 0.0F)
                    throw new SvgParseException(MESSAGES[2]);
            }
            case 6 -> {
                this.height = value;
                if (value.getValue() < 0.0F)
                    throw new SvgParseException(MESSAGES[1]);
            }
            default -> DebugLog.warn(MESSAGES[0] + kind.name());
        }
    }

    public final String getHref() {
        return this.href;
    }

    @Override
    public void reset() {
        // The base class is reset first, then this element's own fields. Each Length is reset
        // before its field is set to null.
        super.reset();
        this.transform = null;
        this.href = null;
        if (this.x != null) {
            this.x.reset();
            this.x = null;
        }
        if (this.y != null) {
            this.y.reset();
            this.y = null;
        }
        if (this.width != null) {
            this.width.reset();
            this.width = null;
        }
        if (this.height != null) {
            this.height.reset();
            this.height = null;
        }
    }

    @Override
    public Matrix getMatrix() {
        return this.transform;
    }

    @Override
    public void setMatrix(Matrix matrix) {
        this.transform = matrix;
    }

    // Unmasks a string with a rotating five-value XOR key
    private static String decode(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int k = i % 5;
            chars[i] = (char) (c ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? 96 : 33 : 101 : 24 : 90));
        }
        return new String(chars).intern();
    }

    private static char[] toCharArray(String message) {
        char[] chars = message.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 0x60);
        }
        return chars;
    }

    @Override
    public void setStringAttribute(LengthKind kind, String value) throws SvgParseException {
        // Only href is accepted. Any other kind fails a debug assertion and is dropped, and href
        // keeps its earlier value.
        DebugLog.assertTrue(kind == LengthKind.href, MESSAGES[0] + kind.name());
        if (kind == LengthKind.href)
            this.href = value;
    }
}
