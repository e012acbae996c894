package fr.pcsoft.wdjava.ui.dessin.peintre;

/**
 * Remplissage d'une couleur unie.
 */
public interface ColorPaintStyle extends PaintStyle
{
	int getColor();
}
