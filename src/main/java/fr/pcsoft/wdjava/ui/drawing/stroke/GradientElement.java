package fr.pcsoft.wdjava.ui.drawing.stroke;

import android.graphics.Matrix;

/**
 * Dégradé linéaire (x1, y1, x2, y2) ou radial (cx, cy, r, fx, fy), ses arrêts (stop) en enfants. Les coordonnées sont
 * des fractions de la boîte de l'élément peint (objectBoundingBox), sauf gradientUnits="userSpaceOnUse".
 */
final class GradientElement extends BaseElement
{
	final boolean radial;
	Length x1, y1, x2, y2, cx, cy, r;
	boolean userSpace = false;
	String spreadMethod = null;
	String href = null;
	Matrix gradientTransform = null;

	GradientElement(boolean radial)
	{
		this.radial = radial;
	}

	@Override
	public void setLengthAttribute(LengthKind lengthKind, Length val) throws SvgParseException
	{
		switch (lengthKind)
		{
			case x1: x1 = val; break;
			case y1: y1 = val; break;
			case x2: x2 = val; break;
			case y2: y2 = val; break;
			case cx: cx = val; break;
			case cy: cy = val; break;
			case r: r = val; break;
			case fx: case fy: break;
			default: super.setLengthAttribute(lengthKind, val);
		}
	}

	@Override
	public void setStringAttribute(LengthKind lengthKind, String val) throws SvgParseException
	{
		switch (lengthKind)
		{
			case gradientUnits: userSpace = "userSpaceOnUse".equals(val); break;
			case spreadMethod: spreadMethod = val; break;
			case href: href = val; break;
			default: super.setStringAttribute(lengthKind, val);
		}
	}
}
