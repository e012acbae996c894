package fr.pcsoft.wdjava.ui.balloon;

/**
 * Sens de la bulle par rapport à son point d'attache : à côté (HORIZONTAL) ou au-dessus / au-dessous (VERTICAL).
 */
public enum BalloonOrientation
{
	HORIZONTAL, VERTICAL
}
