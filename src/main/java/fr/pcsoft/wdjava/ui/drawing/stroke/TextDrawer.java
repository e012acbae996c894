/*
 * Draws successive text runs at a moving pen position, using the renderer's current visibility
 * flag, fill and stroke paints. After each run, x advances by the run's width, so the next
 * drawText call continues where the last one ended. setPosition moves the pen between runs.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

class TextDrawer implements TextSink
{
	final Renderer renderer;

	private float x, y;

	public final float getY()
	{
		return this.y;
	}

	public TextDrawer(final Renderer renderer, final float x, final float y)
	{
		this.renderer = renderer;
		this.x = x;
		this.y = y;
	}

	public final void setPosition(final float x, final float y)
	{
		this.x = x;
		this.y = y;
	}

	public final float getX()
	{
		return this.x;
	}

	@Override
	public void drawText(final String text)
	{
		if (this.renderer.state.props.visible)
		{
			if (this.renderer.state.hasFill)
			{
				// Fill is painted before stroke, so the outline lies on top of the filled glyphs.
				this.renderer.canvas.drawText(text, this.x, this.y, this.renderer.state.fill);
			}
			if (this.renderer.state.hasStroke)
			{
				this.renderer.canvas.drawText(text, this.x, this.y, this.renderer.state.stroke);
			}
		}
		// The pen advances even when the text is hidden or has neither fill nor stroke, so
		// invisible runs still take up their width. The width is always measured with the fill
		// paint.
		this.x += this.renderer.state.fill.measureText(text);
	}
}
