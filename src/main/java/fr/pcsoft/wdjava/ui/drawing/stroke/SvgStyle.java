/*
 * Holds one element's presentation properties: paints, opacities, stroke geometry, dashes, font
 * and rendering flags. Each setter stores its value and sets a distinct bit in dirtyMask, and
 * hasFlag reads those bits, so a style records which properties it set itself. getDefault builds a
 * single shared instance with every bit set and the initial values. reset leaves that instance
 * alone and releases the paints, lengths and lists of any other style. clone copies what reset
 * changes in place, so resetting a copy leaves its source intact.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import java.util.LinkedList;
import java.util.List;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.ui.dessin.peintre.LineCap;
import fr.pcsoft.wdjava.ui.dessin.peintre.LineJoin;

final class SvgStyle implements Cloneable{
    /**
     * Each DIRTY constant is a distinct power of two from 1 to 1048576, one bit per property. They
     * combine with | and are tested with &.
     */
    static final long DIRTY_VISIBLE = 131072L;
    static final long DIRTY_FONT_STYLE = 32768L;
    public static final int WEIGHT_BOLD = 700;
    static final long DIRTY_FILL_PAINT = 1L;
    static final long DIRTY_STROKE_WIDTH = 16L;
    static final long DIRTY_MARKER_PAINT = 524288L;
    static final long DIRTY_ANTI_ALIAS = 262144L;
    /**
     * The parser stores bolder and lighter as 1 and -1, apart from absolute weights such as 400
     * and 700.
     */
    public static final int WEIGHT_LIGHTER = -1;
    public static final int WEIGHT_BOLDER = 1;
    static final long DIRTY_FONT_WEIGHT = 16384L;
    static final long DIRTY_DASH_ARRAY = 256L;
    static final long DIRTY_FONT_SIZE = 8192L;
    static final long DIRTY_COLOR = 2048L;
    static final long DIRTY_STROKE_OPACITY = 8L;
    static final long DIRTY_MITER_LIMIT = 128L;
    static final long DIRTY_FONT_SCALE = 1048576L;
    static final long DIRTY_OPACITY = 1024L;
    static final long DIRTY_FILL_OPACITY = 2L;
    static final long DIRTY_JOIN = 64L;
    public static final int WEIGHT_NORMAL = 400;
    static final long DIRTY_DASH_OFFSET = 512L;
    static final long DIRTY_CAP = 32L;
    static final long DIRTY_FONT_FAMILIES = 4096L;
    static final long DIRTY_STROKE_PAINT = 4L;
    static final long DIRTY_FLAGS = 65536L;
    /**
     * Both strings are computed once, at class load, by decode.
     */
    private static final String CLONE_LOG_TAG = decode(toCharArray(""));
    public static final String DEFAULT_FAMILY = decode(toCharArray(""));
    /**
     * Built on the first getDefault call and returned to every later caller.
     */
    private static SvgStyle defaultInstance = null;
    PaintValue fillPaint;
    PaintValue color;
    int fontStyle;
    LineCap cap;
    float fillOpacity;
    List<String> fontFamilies;
    boolean visible;
    float opacity;
    Length[] dashArray;
    float miterLimit;
    int fontWeight;
    int flags;
    PaintValue markerPaint;
    float strokeOpacity;
    LineJoin join;
    boolean antiAlias;
    Length fontSize;
    float fontScale;
    Length strokeWidth;
    Length dashOffset;
    PaintValue strokePaint;
    /**
     * Zero for a new style. The default sets it to -1, every bit on, so hasFlag is true for all
     * its properties.
     */
    long dirtyMask = 0L;

    public void reset() {
        // The shared default is never released. Scalars such as opacities, weight and visibility
        // keep their values, and dirtyMask is not cleared.
        if (!this.isDefault()) {
            if (this.fillPaint != null) {
                this.fillPaint.dispose();
                this.fillPaint = null;
            }

            if (this.strokePaint != null) {
                this.strokePaint.dispose();
                this.strokePaint = null;
            }

            if (this.strokeWidth != null) {
                this.strokeWidth.reset();
                this.strokeWidth = null;
            }

            // cap, join and the dash values are only dropped, not disposed.
            this.cap = null;
            this.join = null;
            this.dashArray = null;
            this.dashOffset = null;
            if (this.fontFamilies != null) {
                this.fontFamilies.clear();
                this.fontFamilies = null;
            }

            if (this.fontSize != null) {
                this.fontSize.reset();
                this.fontSize = null;
            }

            if (this.markerPaint != null) {
                this.markerPaint.dispose();
                this.markerPaint = null;
            }

        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        try {
            // super.clone copies every field by reference, dirtyMask included. The lines below
            // replace the parts that reset alters. The dash array is copied as an array, and its
            // Length entries stay shared; reset only drops them.
            SvgStyle copy = (SvgStyle) super.clone();
            if (this.dashArray != null) {
                copy.dashArray = this.dashArray.clone();
            }

            if (this.fontFamilies != null) {
                // A new list is needed because reset clears the family list in place.
                copy.fontFamilies = new LinkedList<>(this.fontFamilies);
            }

            // reset changes the lengths and paints in place: the copy gets its own
            if (this.strokeWidth != null) {
                copy.strokeWidth = new Length(this.strokeWidth.getValue(), this.strokeWidth.getUnit());
            }

            if (this.fontSize != null) {
                copy.fontSize = new Length(this.fontSize.getValue(), this.fontSize.getUnit());
            }

            copy.fillPaint = copyPaint(this.fillPaint);
            copy.strokePaint = copyPaint(this.strokePaint);
            copy.markerPaint = copyPaint(this.markerPaint);
            return copy;
        } catch (CloneNotSupportedException e) {
            // On failure a blank style is returned, with an empty dirty mask.
            DebugLog.error(CLONE_LOG_TAG, e);
            return new SvgStyle();
        }
    }

    // Colors are shared values that dispose leaves as they are; a reference is disposed, so it is copied
    private static PaintValue copyPaint(PaintValue paint) {
        // Recursive on the fallback, so a chain of references is copied to its last link. Null and
        // colours return unchanged.
        if (paint instanceof PaintReference) {
            PaintReference reference = (PaintReference) paint;
            return new PaintReference(reference.getName(), copyPaint(reference.getFallback()));
        }
        return paint;
    }

    /**
     * Built once; the same object comes back on every call, which isDefault relies on.
     */
    static final SvgStyle getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new SvgStyle();

            // Set default values
            defaultInstance.dirtyMask = -1L;
            defaultInstance.fillPaint = PaintValue.black;
            defaultInstance.fillOpacity = 1.0F;
            // A null stroke paint is what parsePaint returns for none.
            defaultInstance.strokePaint = null;
            defaultInstance.strokeOpacity = 1.0F;
            defaultInstance.strokeWidth = new Length(1.0F);
            defaultInstance.cap = LineCap.BUTT;
            defaultInstance.join = LineJoin.MITER;
            defaultInstance.miterLimit = 4.0F;
            defaultInstance.dashArray = null;
            defaultInstance.dashOffset = new Length(0.0F);
            defaultInstance.opacity = 1.0F;
            defaultInstance.color = PaintValue.black;
            defaultInstance.fontFamilies = null;
            defaultInstance.fontSize = new Length(12.0F, LengthUnit.pt);
            defaultInstance.fontWeight = WEIGHT_NORMAL;
            defaultInstance.fontStyle = 0;
            defaultInstance.flags = 0;
            defaultInstance.visible = true;
            defaultInstance.antiAlias = true;
            defaultInstance.markerPaint = PaintValue.black;
            defaultInstance.fontScale = 1.0F;
        }

        return defaultInstance;
    }

    public final void setCap(LineCap cap) {
        this.cap = cap;
        this.dirtyMask |= DIRTY_CAP;
    }

    /**
     * Sets four font properties together and marks their four bits; the font scale is left as it
     * is.
     */
    public final void setFont(List<String> fontFamilies, int fontStyle, Length fontSize, int fontWeight) {
        this.fontFamilies = fontFamilies;
        this.fontStyle = fontStyle;
        this.fontWeight = fontWeight;
        this.fontSize = fontSize;
        this.dirtyMask |= DIRTY_FONT_FAMILIES | DIRTY_FONT_WEIGHT | DIRTY_FONT_SIZE | DIRTY_FONT_STYLE;
    }

    /**
     * Restores visibility, opacity, marker paint and font scale to the default values. dirtyMask
     * is untouched, so hasFlag still reports them if they were set.
     */
    public final void resetRendering() {
        this.visible = true;
        this.opacity = 1.0F;
        this.markerPaint = PaintValue.black;
        this.fontScale = 1.0F;
    }

    public final void setMiterLimit(float miterLimit) {
        this.miterLimit = miterLimit;
        this.dirtyMask |= DIRTY_MITER_LIMIT;
    }

    public final void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
        this.dirtyMask |= DIRTY_ANTI_ALIAS;
    }

    public final void setFontFamilies(List<String> fontFamilies) {
        this.fontFamilies = fontFamilies;
        this.dirtyMask |= DIRTY_FONT_FAMILIES;
    }

    /**
     * Identity, not equality: a clone of the default is not the default, so reset on the clone
     * releases the clone's own copies.
     */
    public final boolean isDefault() {
        return this == defaultInstance;
    }

    public final void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
        this.dirtyMask |= DIRTY_FONT_STYLE;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
        this.dirtyMask |= DIRTY_VISIBLE;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
        this.dirtyMask |= DIRTY_FLAGS;
    }

    public final void setStrokeOpacity(float strokeOpacity) {
        this.strokeOpacity = strokeOpacity;
        this.dirtyMask |= DIRTY_STROKE_OPACITY;
    }

    public final void setJoin(LineJoin join) {
        this.join = join;
        this.dirtyMask |= DIRTY_JOIN;
    }

    public final void setMarkerPaint(PaintValue markerPaint) {
        this.markerPaint = markerPaint;
        this.dirtyMask |= DIRTY_MARKER_PAINT;
    }

    public final void setDashOffset(Length dashOffset) {
        this.dashOffset = dashOffset;
        this.dirtyMask |= DIRTY_DASH_OFFSET;
    }

    public final void setFontWeight(int fontWeight) {
        this.fontWeight = fontWeight;
        this.dirtyMask |= DIRTY_FONT_WEIGHT;
    }

    /**
     * True if any bit of flag is set: after setCap alone, hasFlag(DIRTY_CAP | DIRTY_JOIN) is true.
     */
    public final boolean hasFlag(long flag) {
        return (flag & this.dirtyMask) != 0L;
    }

    public final void setStrokePaint(PaintValue strokePaint) {
        this.strokePaint = strokePaint;
        this.dirtyMask |= DIRTY_STROKE_PAINT;
    }

    /**
     * Stores the array as given; the parser passes null for an empty list.
     */
    public final void setDashArray(Length[] dashArrays) {
        this.dashArray = dashArrays;
        this.dirtyMask |= DIRTY_DASH_ARRAY;
    }

    public final void setStrokeWidth(Length strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.dirtyMask |= DIRTY_STROKE_WIDTH;
    }

    public final void setFontSize(Length fontSize) {
        this.fontSize = fontSize;
        this.dirtyMask |= DIRTY_FONT_SIZE;
    }

    public final void setOpacity(float opacity) {
        this.opacity = opacity;
        this.dirtyMask |= DIRTY_OPACITY;
    }

    public final void setFontScale(float fontScale) {
        this.fontScale = fontScale;
        this.dirtyMask |= DIRTY_FONT_SCALE;
    }

    public final void setFillPaint(PaintValue fillPaint) {
        this.fillPaint = fillPaint;
        this.dirtyMask |= DIRTY_FILL_PAINT;
    }

    public final void setFillOpacity(float fillOpacity) {
        this.fillOpacity = fillOpacity;
        this.dirtyMask |= DIRTY_FILL_OPACITY;
    }

    public final void setColor(PaintValue color) {
        this.color = color;
        this.dirtyMask |= DIRTY_COLOR;
    }

    // Unmasks a string with a rotating five-value XOR key
    private static String decode(char[] chars) {
        // The array is changed in place, and the result is interned so repeated values share one
        // String.
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int k = i % 5;
            chars[i] = (char) (c ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? 62 : 123 : 53 : 109 : 13));
        }
        return new String(chars).intern();
    }

    private static char[] toCharArray(String message) {
        char[] chars = message.toCharArray();
        // Only a one-character input gets an extra XOR before decode; other lengths pass through
        // unchanged.
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 0x3e);
        }
        return chars;
    }
}
