/*
 * Forwards reads and writes to the referenced object, because WDObjet's conversions go through
 * getValeur(). After release(), assignment raises the base class's error.
 */
package fr.pcsoft.wdjava.core;

/**
 * Variable référence : désigne un autre objet, lu et modifié à travers elle.
 */
public class WDReference extends WDObjet
{
	protected WDObjet reference;

	public WDReference(WDObjet objet)
	{
		reference = objet;
	}

	public WDObjet getReferencedObject()
	{
		return reference;
	}

	@Override
	public WDObjet getValeur()
	{
		// Returning this when detached means WDObjet sees no carried value, so getString() gives
		// "" and getLong() gives 0 without recursing.
		return reference != null ? reference : this;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		if (reference != null)
			reference.setValeur(valeur);
		else
			super.setValeur(valeur);
	}

	@Override
	public boolean isAllloue()
	{
		return reference != null;
	}

	@Override
	public void release()
	{
		reference = null;
	}
}
