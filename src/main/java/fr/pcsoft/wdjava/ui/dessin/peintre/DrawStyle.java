package fr.pcsoft.wdjava.ui.dessin.peintre;

import fr.pcsoft.wdjava.ui.font.FontDescriptor;

/**
 * Style d'un dessin : couleur (ARGB), trait, remplissage et police.
 */
public class DrawStyle
{
	private int color;
	private StrokeStyle strokeStyle;
	private PaintStyle brush;
	private FontDescriptor font;

	public DrawStyle(int color, StrokeStyle strokeStyle, PaintStyle brush, FontDescriptor font)
	{
		this.color = color;
		this.strokeStyle = strokeStyle;
		this.brush = brush;
		this.font = font;
	}

	public int getColor()
	{
		return color;
	}

	public StrokeStyle getStrokeStyle()
	{
		return strokeStyle;
	}

	public PaintStyle getBrush()
	{
		return brush;
	}

	public FontDescriptor getFont()
	{
		return font;
	}

	/**
	 * Remplace le trait par celui que le peintre crée pour ces valeurs.
	 */
	public void setStrokeStyle(double thickness, LineCap cap, DashStyle dash, LineJoin join, float miterLimit, Painter painter)
	{
		strokeStyle = painter.createStrokeStyle(thickness, dash, cap, join, miterLimit);
	}
}
