/*
 * Holds a 32-bit int for the language. Text, long and JSON values all come from that int, and any
 * wider input (a long, or another object's getLong) is narrowed by a plain cast.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Entier sur 4 octets.
 */
public class WDEntier4 extends NumericType implements IntegerValue
{
	protected int valeur;

	public WDEntier4()
	{
	}

	public WDEntier4(int valeur)
	{
		this.valeur = valeur;
	}

	public WDEntier4(long valeur)
	{
		// The cast keeps only the low 32 bits, so 4294967297L becomes 1.
		this.valeur = (int) valeur;
	}

	public WDEntier4(String valeur)
	{
		final Number n = parseNombre(valeur);
		// A null result from parseNombre gives 0 rather than an error.
		this.valeur = n != null ? n.intValue() : 0;
	}

	@Override
	public String getString()
	{
		return Integer.toString(valeur);
	}

	@Override
	public long getLong()
	{
		return valeur;
	}

	@Override
	public Object getJSONValue()
	{
		return valeur;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// The other object's getLong is narrowed the same way as in the long constructor.
		this.valeur = (int) valeur.getLong();
	}

	@Override
	public void setValeur(int valeur)
	{
		this.valeur = valeur;
	}

	@Override
	public int getTypeVar()
	{
		return 8;
	}

	@Override
	public boolean isEntier()
	{
		return true;
	}

	@Override
	public void opInc()
	{
		// Passing Integer.MAX_VALUE wraps to Integer.MIN_VALUE without an error.
		valeur++;
	}

	@Override
	public void razVariable()
	{
		valeur = 0;
	}
}
