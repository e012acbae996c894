package fr.pcsoft.wdjava.math;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Fonctions numériques.
 */
public final class MathUtils {
	private MathUtils() {
	}

	/**
	 * Arrondit une valeur au nombre de décimales donné (au plus proche, la moitié vers l'extérieur).
	 */
	public static double round(double value, int decimals) {
		return new BigDecimal(Double.toString(value)).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}
}
