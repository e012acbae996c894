package fr.pcsoft.wdjava.ui.drawing.stroke;

/**
 * Wraps an integer value; zero maps to the shared {@link Layoutable#zeroLength} instance.
 */
final class IndexedValue implements Layoutable {

    IndexedValue(int value) {
        this.value = value;
    }

    int value = 0;

    /**
     * The integer carried by this box.
     */
    final int getValue() {
        return value;
    }

    public static final IndexedValue valueOf(int n) {
        return n == 0 ? Layoutable.zeroLength : new IndexedValue(n);
    }

    @Override
    public void layout() {
    }
}
