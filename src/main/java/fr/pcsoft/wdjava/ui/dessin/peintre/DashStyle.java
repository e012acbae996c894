package fr.pcsoft.wdjava.ui.dessin.peintre;

/**
 * Type de trait.
 */
public enum DashStyle
{
	CONTINUOUS, DASH, DOTTED, DOT_AND_DASH, INVISIBLE
}
