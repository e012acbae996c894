package fr.pcsoft.wdjava.ui.drawing.stroke;

/**
 * A paint given by an RGB color; black (zero) maps to the shared {@link PaintValue#black} instance.
 */
final class ColorValue implements PaintValue {

    ColorValue(int value) {
        this.value = value;
    }

    int value = 0;

    /**
     * The RGB color of this paint.
     */
    final int getValue() {
        return value;
    }

    public static final ColorValue valueOf(int n) {
        return n == 0 ? PaintValue.black : new ColorValue(n);
    }

    @Override
    public void dispose() {
    }
}
