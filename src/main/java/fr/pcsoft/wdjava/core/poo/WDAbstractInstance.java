package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Variable qui désigne une instance de classe, allouée ou non.
 */
public abstract class WDAbstractInstance extends WDObjet
{
	@Override
	public abstract boolean isAllloue();

	/**
	 * Alloue une nouvelle instance.
	 */
	public abstract void allouer();
}
