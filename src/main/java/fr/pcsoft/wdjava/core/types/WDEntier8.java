/*
 * Holds a 64-bit long that every reader returns unchanged; setValeur takes another object's
 * getLong as is.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Entier sur 8 octets.
 */
public class WDEntier8 extends NumericType implements IntegerValue
{
	protected long valeur;

	public WDEntier8()
	{
	}

	public WDEntier8(long valeur)
	{
		this.valeur = valeur;
	}

	@Override
	public String getString()
	{
		return Long.toString(valeur);
	}

	@Override
	public long getLong()
	{
		return valeur;
	}

	@Override
	public Object getJSONValue()
	{
		// Boxed as a Long for JSON output.
		return valeur;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		this.valeur = valeur.getLong();
	}

	@Override
	public void setValeur(long valeur)
	{
		this.valeur = valeur;
	}

	@Override
	public boolean isEntier()
	{
		return true;
	}

	@Override
	public void opInc()
	{
		// Passing Long.MAX_VALUE wraps to Long.MIN_VALUE without an error.
		valeur++;
	}

	@Override
	public void razVariable()
	{
		valeur = 0;
	}
}
