package fr.pcsoft.wdjava.ui.drawing.stroke;

/**
 * Attributs SVG lus ; le nom de l'attribut est celui de la constante, '_' pour '-' (claxx : class).
 */
public enum LengthKind
{
	id, fill, fill_opacity, stroke, stroke_opacity, stroke_width, stroke_linecap, stroke_linejoin, stroke_miterlimit,
	stroke_dasharray, stroke_dashoffset, opacity, color, font, font_family, font_size, font_style, font_weight,
	text_anchor, display, visibility, stop_color, stop_opacity, style, transform, gradientTransform, points, href,
	offset, pathLength, gradientUnits, spreadMethod, x, y, dx, dy, x1, y1, x2, y2, fx, fy, rx, ry, cx, cy, r, width,
	height, viewBox, d, version, claxx, UNSUPPORTED;

	/**
	 * @return l'attribut de ce nom (sans préfixe d'espace de noms), UNSUPPORTED pour un autre
	 */
	public static LengthKind fromName(String name)
	{
		if (name.equals("class"))
			return claxx;
		try
		{
			return valueOf(name.replace('-', '_'));
		}
		catch (IllegalArgumentException e)
		{
			return UNSUPPORTED;
		}
	}
}
