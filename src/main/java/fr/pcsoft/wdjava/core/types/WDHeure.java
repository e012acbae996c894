/*
 * Keeps a time of day as milliseconds since midnight and shows it as eight digits HHMMSSCC.
 * setValeur copies another time directly or parses text two digits at a time, and getLong reads
 * the shown digits back as a number.
 */
package fr.pcsoft.wdjava.core.types;

import java.util.Calendar;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Heure : texte "HHMMSSCC" (heures, minutes, secondes, centièmes).
 */
public class WDHeure extends WDObjet implements Resettable
{
	/**
	 * Millisecondes depuis minuit.
	 */
	protected int millisecondes;

	public WDHeure()
	{
	}

	public WDHeure(Calendar calendrier)
	{
		// For example, 10:05:30.250 gives ((10*60+5)*60+30)*1000+250 = 36330250.
		millisecondes = ((calendrier.get(Calendar.HOUR_OF_DAY) * 60 + calendrier.get(Calendar.MINUTE)) * 60 + calendrier.get(Calendar.SECOND)) * 1000 + calendrier.get(Calendar.MILLISECOND);
	}

	public int getMillisecondes()
	{
		return millisecondes;
	}

	@Override
	public String getString()
	{
		// Hundredths drop the last millisecond digit. For example, 36330250 gives cs 3633025,
		// which gives 10, 05, 30 and 25, so the text is "10053025".
		final int cs = millisecondes / 10;
		return String.format("%02d%02d%02d%02d", cs / 360000, cs / 6000 % 60, cs / 100 % 60, cs % 100);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		final WDHeure h = valeur.checkType(WDHeure.class);
		if (h != null)
		{
			millisecondes = h.millisecondes;
			return;
		}
		final String s = valeur.getString().replace(":", "");
		final int[] parties = new int[4];
		// Colons are removed first, so "12:30" works. Pairs that the text is too short to supply
		// stay 0, so "1230" gives 12:30:00.00.
		for (int i = 0; i < 4 && 2 * i + 2 <= s.length(); i++)
		{
			final Number n = parseNombre(s.substring(2 * i, 2 * i + 2));
			parties[i] = n != null ? n.intValue() : 0;
		}
		millisecondes = (((parties[0] * 60 + parties[1]) * 60 + parties[2]) * 100 + parties[3]) * 10;
	}

	@Override
	public long getLong()
	{
		// The leading zeros of an early hour parse away, so "00153000" gives 153000.
		return Long.parseLong(getString());
	}

	@Override
	public double getDouble()
	{
		return getLong();
	}

	@Override
	public void razVariable()
	{
		millisecondes = 0;
	}
}
