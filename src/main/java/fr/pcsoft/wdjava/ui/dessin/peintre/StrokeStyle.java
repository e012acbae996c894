package fr.pcsoft.wdjava.ui.dessin.peintre;

/**
 * Trait d'un dessin : épaisseur, pointillés, extrémités et jointures.
 */
public interface StrokeStyle extends Cloneable
{
	double getWidth();

	DashStyle getDashStyle();

	LineCap getLineCap();

	LineJoin getLineJoin();

	int getAlpha();

	void setAlpha(int alpha);

	void apply();

	void release();

	StrokeStyle copy();
}
