package fr.pcsoft.wdjava.ui.font;

/**
 * Police d'un style : fixe (WDPolice) ou calculée d'après le style qui la porte (DynamicFont).
 */
public interface Font
{
	boolean isDynamic();
}
