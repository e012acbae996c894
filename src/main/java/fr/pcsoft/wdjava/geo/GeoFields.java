package fr.pcsoft.wdjava.geo;

/**
 * Champs de base d'une position géographique, ceux que sert WDGeoPosition.
 */
public final class GeoFields
{
	private GeoFields()
	{
	}

	/**
	 * @return les noms des champs de base, un par ligne
	 */
	public static String getBaseFields()
	{
		return "Latitude\nLongitude";
	}
}
