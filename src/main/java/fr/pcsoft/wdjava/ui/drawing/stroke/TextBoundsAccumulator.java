/*
 * Acts as a TextSink that draws nothing and instead grows a rectangle to cover each piece of text
 * passed to it. The pen moves right by each piece's measured width.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import android.graphics.Rect;
import android.graphics.RectF;

class TextBoundsAccumulator extends RectF implements TextSink {

    public TextBoundsAccumulator(Renderer renderer, float penX, float penY) {
        super();
        this.renderer = renderer;
        this.penX = penX;
        this.penY = penY;
    }

    private Rect textBounds = new Rect();
    private RectF metaBounds = new RectF();

    @Override
    public void drawText(String text) {
        // Invisible text adds no bounds, but the pen still advances, so later visible pieces keep
        // their positions.
        if (renderer.state.props.visible) {
            renderer.state.fill.getTextBounds(text, 0, text.length(), textBounds);
            metaBounds.set(textBounds);
            // The text bounds are relative to the drawing origin, so they are shifted to the
            // current pen position.
            metaBounds.offset(penX, penY);
            // RectF.union replaces an empty rectangle instead of extending it, so the first
            // piece's bounds do not take in (0,0).
            union(metaBounds);
        }
        penX += renderer.state.fill.measureText(text);
    }

    private float penX, penY;

    public final float getPenX() {
        return penX;
    }

    final Renderer renderer;
}
