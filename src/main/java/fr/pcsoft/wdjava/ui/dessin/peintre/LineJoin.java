package fr.pcsoft.wdjava.ui.dessin.peintre;

/**
 * Jointure de deux segments d'un trait.
 */
public enum LineJoin
{
	MITER, ROUND, BEVEL
}
