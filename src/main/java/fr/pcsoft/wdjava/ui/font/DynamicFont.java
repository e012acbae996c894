package fr.pcsoft.wdjava.ui.font;

import fr.pcsoft.wdjava.ui.style.Style;

/**
 * Police calculée d'après le style qui la porte.
 */
public interface DynamicFont extends Font
{
	WDPolice resolve(Style style);
}
