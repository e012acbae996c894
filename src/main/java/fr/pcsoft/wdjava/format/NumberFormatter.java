package fr.pcsoft.wdjava.format;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Écriture des nombres indépendante de la langue : point décimal, sans exposant ni zéros inutiles.
 */
public final class NumberFormatter
{
	private NumberFormatter()
	{
	}

	/**
	 * @param decimals nombre maximal de décimales (arrondi au plus proche)
	 */
	public static String format(double value, int decimals)
	{
		String s = new BigDecimal(Double.toString(value)).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
		return s.equals("-0") ? "0" : s;
	}
}
