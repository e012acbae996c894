/*
 * Holds a double. getString writes it without exponent or trailing zeros through toString, and
 * getLong truncates it.
 */
package fr.pcsoft.wdjava.core.types;

import java.math.BigDecimal;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Réel (double précision).
 */
public class WDReel extends NumericType
{
	protected double valeur;

	public WDReel()
	{
	}

	public WDReel(double valeur)
	{
		this.valeur = valeur;
	}

	/**
	 * Texte d'un réel : sans zéros inutiles ni notation scientifique (3 et non 3.0).
	 */
	public static String toString(double valeur)
	{
		if (Double.isNaN(valeur) || Double.isInfinite(valeur))
			return Double.toString(valeur);
		// Whole values below 1e15 print through long, so 3.0 gives "3". Larger or fractional
		// values go through BigDecimal instead.
		if (valeur == Math.rint(valeur) && Math.abs(valeur) < 1e15)
			return Long.toString((long) valeur);
		// BigDecimal.valueOf starts from the double's shortest decimal text, so 0.1 stays "0.1",
		// 2.50 becomes "2.5", and toPlainString avoids any exponent.
		return BigDecimal.valueOf(valeur).stripTrailingZeros().toPlainString();
	}

	@Override
	public String getString()
	{
		return toString(valeur);
	}

	@Override
	public long getLong()
	{
		// The cast truncates toward zero, so -2.7 gives -2.
		return (long) valeur;
	}

	@Override
	public double getDouble()
	{
		return valeur;
	}

	@Override
	public BigDecimal getBigDecimal()
	{
		return BigDecimal.valueOf(valeur);
	}

	@Override
	public Object getJSONValue()
	{
		return valeur;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		this.valeur = valeur.getDouble();
	}

	@Override
	public void setValeur(double valeur)
	{
		this.valeur = valeur;
	}

	@Override
	public void razVariable()
	{
		valeur = 0;
	}
}
