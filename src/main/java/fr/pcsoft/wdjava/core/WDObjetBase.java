package fr.pcsoft.wdjava.core;

/**
 * Objet qui porte la valeur d'un autre objet (son mandataire) : lectures et conversions passent par lui.
 */
public abstract class WDObjetBase extends WDObjet
{
	/**
	 * Objet dont la valeur est lue.
	 */
	public abstract WDObjet getRefProxy();

	@Override
	public WDObjet getValeur()
	{
		final WDObjet proxy = getRefProxy();
		return proxy != null ? proxy : this;
	}
}
