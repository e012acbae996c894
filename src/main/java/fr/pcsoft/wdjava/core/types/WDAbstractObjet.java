package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Base des objets du langage qui ne sont pas des valeurs simples (vues, parcours...).
 */
public abstract class WDAbstractObjet extends WDObjet
{
}
