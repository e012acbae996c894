/*
 * Boolean variable that reads as 1 or 0 in text and in numbers, and as a native boolean in JSON. A
 * reset sets it to false.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Booléen : vaut 1 ou 0 en numérique et en texte.
 */
public class WDBooleen extends WDObjet implements Resettable
{
	protected boolean valeur;

	public WDBooleen()
	{
	}

	public WDBooleen(boolean valeur)
	{
		this.valeur = valeur;
	}

	@Override
	public String getString()
	{
		return valeur ? "1" : "0";
	}

	@Override
	public long getLong()
	{
		return valeur ? 1 : 0;
	}

	@Override
	public double getDouble()
	{
		return valeur ? 1 : 0;
	}

	@Override
	public boolean getBoolean()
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
		// Conversion is left to the source: a NumericType holding 2 gives true, since its
		// getBoolean tests the value against 0.
		this.valeur = valeur.getBoolean();
	}

	@Override
	public void setValeur(boolean valeur)
	{
		this.valeur = valeur;
	}

	@Override
	public boolean isBooleen()
	{
		return true;
	}

	@Override
	public void razVariable()
	{
		valeur = false;
	}
}
