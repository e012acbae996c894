/*
 * Holds a numeric length with a unit, px by default, and converts it to pixels for a given
 * dots-per-inch resolution.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

public final class Length {

    public Length(float value) {
        this.value = value;
    }

    public Length(float value, LengthUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    public final LengthUnit getUnit() {
        return unit;
    }

    /**
     * Sets the unit to null. toPixels must not be called afterwards, because a switch on a null
     * enum throws NullPointerException.
     */
    public void reset() {
        unit = null;
    }

    public final float getValue() {
        return value;
    }

    // Default len type is px
    private float value = 0f;
    private LengthUnit unit = LengthUnit.px;

    /**
     * Converts the value to pixels at the given resolution (dots per inch).
     */
    public final float toPixels(float dpi) {
        // Absolute units are scaled by dpi, e.g. 2.54 cm at 160 dpi gives 160; px and any other
        // unit return the value unchanged.
        switch (unit) {
            case in:
                return value * dpi;
            case cm:
                return (value * dpi) / 2.54f;
            case mm:
                return (value * dpi) / 25.4f;
            case pt:
                return (value * dpi) / 72f;
            case pc:
                return (value * dpi) / 6f;
            default:
                return value;
        }
    }
}
