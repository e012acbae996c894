/*
 * Paint that names a referenced element. Renderer.setShader uses a gradient found under that name,
 * or else the fallback if it is a color. dispose clears both and disposes the fallback.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

final class PaintReference
implements PaintValue
{
	private String name;
	private PaintValue fallback;

	public PaintReference(final String name, final PaintValue fallback)
	{
		super();
		this.name = name;
		this.fallback = fallback;
	}

	@Override
	public void dispose()
	{
		this.name = null;
		if (this.fallback != null)
		{
			this.fallback.dispose();
			this.fallback = null;
		}
	}

	public final String getName()
	{
		return this.name;
	}

	public final PaintValue getFallback()
	{
		return this.fallback;
	}
}
