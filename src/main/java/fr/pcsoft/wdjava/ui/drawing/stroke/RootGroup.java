/*
 * Holds the root svg element's own x, y, width, height and viewBox. Any other bounds or length
 * attribute passes on to the group handling.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import android.graphics.RectF;

/**
 * Élément svg : position, taille et zone visible (viewBox) du dessin.
 */
final class RootGroup extends GroupElement
{
	Length x, y, width, height;
	/**
	 * Stays null until a viewBox is read. The parser has already turned width and height into
	 * right and bottom.
	 */
	private RectF viewBox = null;

	RootGroup()
	{
		super(true);
	}

	RectF getViewBox()
	{
		return viewBox;
	}

	@Override
	public void setBoundsAttribute(LengthKind lengthKind, RectF bounds) throws SvgParseException
	{
		if (lengthKind == LengthKind.viewBox)
			viewBox = bounds;
		else
			super.setBoundsAttribute(lengthKind, bounds);
	}

	@Override
	public void setLengthAttribute(LengthKind lengthKind, Length val) throws SvgParseException
	{
		// Only these four mapped cases are stored on the root; every other kind falls through to
		// the group.
		switch (LengthAttributeMap.ordinals[lengthKind.ordinal()])
		{
			case 1:
				x = val;
				break;
			case 2:
				y = val;
				break;
			case 5:
				width = val;
				break;
			case 6:
				height = val;
				break;
			default:
				super.setLengthAttribute(lengthKind, val);
		}
	}
}
