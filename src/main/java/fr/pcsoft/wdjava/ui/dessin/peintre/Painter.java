/*
 * Drawing interface for one surface, chosen with setContext. The shape, text and image calls take
 * a DrawStyle, and that style's stroke and brush objects come from this same interface's create
 * methods.
 */
package fr.pcsoft.wdjava.ui.dessin.peintre;

import fr.pcsoft.wdjava.ui.cadre.CustomBorder;

/**
 * Peintre : trace des formes, du texte et des images sur une surface (un contexte de dessin).
 */
public interface Painter
{
	boolean drawLine(double x1, double y1, double x2, double y2, DrawStyle style);

	boolean drawRectangle(double x, double y, double width, double height, DrawStyle style);

	boolean drawRoundRectangle(double x, double y, double width, double height, double arcWidth, double arcHeight, DrawStyle style);

	boolean drawEllipse(double x, double y, double width, double height, DrawStyle style);

	boolean drawPoint(double x, double y, DrawStyle style);

	boolean drawPolyline(double[] points, boolean closed, DrawStyle style);

	boolean drawText(double x, double y, String text, boolean flag, DrawStyle style, int[] values);

	boolean drawImage(Picture picture, double x, double y, double width, double height);

	boolean drawMarker(Picture picture, double x);

	boolean drawOutline(Picture picture, double x1, double y1, double x2, double y2);

	boolean drawPattern(double x1, double y1, double x2, double y2, int flags, int id, int level, DrawStyle style);

	void drawBorder(CustomBorder border, int indentWidth, int indentHeight, int indentXLeft, int indentYTop);

	/**
	 * Applique le style : 1 couleur, 2 trait, 4 remplissage, 8 police.
	 */
	void applyState(DrawStyle style, int level);

	/**
	 * DrawStyle.setStrokeStyle reaches this with its own arguments reordered, passing dash before
	 * cap to fit this signature, so both orders must change together.
	 */
	StrokeStyle createStrokeStyle(double thickness, DashStyle dash, LineCap cap, LineJoin join, float miterLimit);

	StrokeStyle createPattern(int id);

	/**
	 * Brushes built here and by createGradientBrush are PaintStyle objects, so they count as
	 * transparent only at alpha 0 and are duplicated with copy().
	 */
	PaintStyle createBrush(int color, int flags);

	PaintStyle createGradientBrush(double x1, double y1, int color1, double x2, double y2, int color2);

	PaintStyle createClipRegion(int id, int level);

	void setContext(PainterContext context);

	PainterContext getContext();

	void setAntialias(boolean antialias);

	void setStrokeEnabled(boolean enabled);

	boolean setRenderHint(int zone, int level, int flags, int hint);

	boolean setPatternParam(int type, int level, int buffer);

	boolean setLineProperty(int zone, double value);

	boolean isClipped();

	boolean isEmpty();

	boolean isSupported(int key);

	Painter asPainter();

	void dispose();
}
