package fr.pcsoft.wdjava.ui.drawing.stroke;

import android.graphics.Picture;

/**
 * Dessin SVG enregistré (Picture), à rejouer sur un Canvas.
 */
public final class SvgPicture
{
	private final Picture picture;

	SvgPicture(Picture picture)
	{
		this.picture = picture;
	}

	public Picture getPicture()
	{
		return picture;
	}

	public int getWidth()
	{
		return picture.getWidth();
	}

	public int getHeight()
	{
		return picture.getHeight();
	}
}
