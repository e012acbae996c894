package fr.pcsoft.wdjava.print;

/**
 * Conversion des centimètres en points (1/72 de pouce).
 */
public final class UnitConverter
{
	private UnitConverter()
	{
	}

	public static double toPoints(double centimeters)
	{
		return centimeters * 72.0 / 2.54;
	}

	public static double toCentimeters(double points)
	{
		return points * 2.54 / 72.0;
	}
}
