package fr.pcsoft.wdjava.ui.champs.slidingmenu;

import fr.pcsoft.wdjava.ui.WDControl;

/**
 * Menu coulissant. L'application n'en a pas ; son type sert aux tests de type.
 */
public abstract class SlidingMenuChamp extends WDControl
{
}
