/*
 * Names the SVG elements the parser builds. valueOf is exact and case-sensitive, so any other name
 * becomes UNSUPPORTED.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

/**
 * Éléments SVG lus.
 */
public enum SvgTag
{
	svg, g, a, defs, path, rect, circle, ellipse, line, polyline, polygon, text, tspan, linearGradient, radialGradient,
	stop, image, use, UNSUPPORTED;

	public static SvgTag fromName(String name)
	{
		try
		{
			return valueOf(name);
		}
		catch (IllegalArgumentException e)
		{
			return UNSUPPORTED;
		}
	}
}
