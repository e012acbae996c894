package fr.pcsoft.wdjava.ui.drawing.stroke;

/**
 * Wraps an integer value; zero maps to the shared {@link PaintValue#zeroLength} instance.
 */
final class ColorValue implements PaintValue {

    ColorValue(int value) {
        this.value = value;
    }

    int value = 0;

    /**
     * The integer carried by this box.
     */
    final int getValue() {
        return value;
    }

    public static final ColorValue valueOf(int n) {
        return n == 0 ? PaintValue.zeroLength : new ColorValue(n);
    }

    @Override
    public void dispose() {
    }
}
