/*
 * Holds a latitude and a longitude in degrees plus a validity flag, and exposes them to the
 * property system. getProp returns the coordinates as WDReel and the flag as a WDBooleen for
 * PROP_VALEUR. setProp marks the position valid whenever either coordinate is written.
 */
package fr.pcsoft.wdjava.geo;

import android.location.Location;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDReel;

/**
 * Stand-in (le SDK de cartographie n'est pas reconstruit) : position géographique, une latitude et une longitude en
 * degrés, valide ou non.
 */
public class WDGeoPosition extends WDObjet
{
	private double latitude = 0;
	private double longitude = 0;
	private boolean valide = false;

	public WDGeoPosition()
	{
	}

	/**
	 * The flag stays false here; setValid sets it separately.
	 */
	public WDGeoPosition(Location location)
	{
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	/**
	 * Copies the flag too, so a copy of an invalid position stays invalid.
	 */
	public WDGeoPosition(WDGeoPosition position)
	{
		latitude = position.latitude;
		longitude = position.longitude;
		valide = position.valide;
	}

	public void setValid(boolean valide)
	{
		this.valide = valide;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		switch (propriete)
		{
			case PROP_LATITUDE:
				return new WDReel(latitude);
			case PROP_LONGITUDE:
				return new WDReel(longitude);
			case PROP_VALEUR:
				return new WDBooleen(valide);
			default:
				return super.getProp(propriete);
		}
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		switch (propriete)
		{
			case PROP_LATITUDE:
				latitude = valeur.getDouble();
				valide = true;
				break;
			case PROP_LONGITUDE:
				longitude = valeur.getDouble();
				valide = true;
				break;
			default:
				super.setProp(propriete, valeur);
		}
	}

	@Override
	public String getString()
	{
		// Uses Java's double formatting, so latitude 48.85 and longitude 2.35 give "48.85 2.35".
		return latitude + " " + longitude;
	}
}
