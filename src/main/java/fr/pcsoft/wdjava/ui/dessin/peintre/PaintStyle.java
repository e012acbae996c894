/*
 * Brush contract covering alpha access, apply and release, a gradient test and copying;
 * isTransparent holds only for alpha exactly 0.
 */
package fr.pcsoft.wdjava.ui.dessin.peintre;

/**
 * Remplissage (brosse) d'un dessin.
 */
public interface PaintStyle extends Cloneable
{
	int getAlpha();

	void setAlpha(int alpha);

	void apply();

	void release();

	boolean isGradient();

	PaintStyle copy();

	default boolean isTransparent()
	{
		return getAlpha() == 0;
	}
}
