package fr.pcsoft.wdjava.ui.champs.zml;

import fr.pcsoft.wdjava.ui.WDControl;

/**
 * Zone multiligne : un conteneur de lignes de champs. L'application n'en a pas ; son type sert aux tests de type.
 */
public abstract class ZoneMultiligne extends WDControl
{
}
