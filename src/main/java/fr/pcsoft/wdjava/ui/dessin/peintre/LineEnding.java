package fr.pcsoft.wdjava.ui.dessin.peintre;

/**
 * Terminaison d'une ligne tracée.
 */
public enum LineEnding
{
	NONE, ARROW
}
