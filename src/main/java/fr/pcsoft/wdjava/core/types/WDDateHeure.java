/*
 * Date-time held in a Calendar. Its text is 17 digits, from year to milliseconds. An assignment
 * copies the instant of another date-time, or parses a digit string field by field, leaving
 * cleared any fields the digits do not reach. A clone gets its own Calendar, so changing it leaves
 * the original untouched.
 */
package fr.pcsoft.wdjava.core.types;

import java.util.Calendar;
import java.util.Date;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Date et heure : texte "AAAAMMJJHHMMSSmmm". Une nouvelle variable vaut l'instant présent.
 */
public class WDDateHeure extends WDObjet implements Resettable
{
	protected Calendar calendrier = Calendar.getInstance();

	public WDDateHeure()
	{
	}

	public WDDateHeure(long millisecondes)
	{
		calendrier.setTimeInMillis(millisecondes);
	}

	public WDDateHeure(Date date)
	{
		calendrier.setTime(date);
	}

	public WDDateHeure(Calendar calendrier)
	{
		// Only the instant is copied, so the caller's Calendar is not shared.
		this.calendrier.setTimeInMillis(calendrier.getTimeInMillis());
	}

	public int getYear()
	{
		return calendrier.get(Calendar.YEAR);
	}

	/**
	 * @return le mois, de 1 à 12
	 */
	public int getMonth()
	{
		// Calendar months run from 0 to 11, hence the +1.
		return calendrier.get(Calendar.MONTH) + 1;
	}

	public int getDay()
	{
		return calendrier.get(Calendar.DAY_OF_MONTH);
	}

	public int getHour()
	{
		return calendrier.get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute()
	{
		return calendrier.get(Calendar.MINUTE);
	}

	public int getSecond()
	{
		return calendrier.get(Calendar.SECOND);
	}

	public void setMinute(int minute)
	{
		calendrier.set(Calendar.MINUTE, minute);
	}

	public void setSeconde(int seconde)
	{
		calendrier.set(Calendar.SECOND, seconde);
	}

	public void setMilliSeconde(int milliseconde)
	{
		calendrier.set(Calendar.MILLISECOND, milliseconde);
	}

	public void addHours(int heures)
	{
		calendrier.add(Calendar.HOUR_OF_DAY, heures);
	}

	public long getTimeInMillis()
	{
		return calendrier.getTimeInMillis();
	}

	@Override
	public String getString()
	{
		// Fixed zero-padded widths 4, 2, 2, 2, 2, 2 and 3 give 17 digits, the same layout
		// setValeur parses.
		return String.format("%04d%02d%02d%02d%02d%02d%03d", getYear(), getMonth(), getDay(), getHour(), getMinute(), getSecond(), calendrier.get(Calendar.MILLISECOND));
	}

	/**
	 * Accepte une autre date-heure, ou un texte "AAAAMMJJ[HHMMSS[mmm]]".
	 */
	@Override
	public void setValeur(WDObjet valeur)
	{
		final WDDateHeure d = valeur.checkType(WDDateHeure.class);
		if (d != null)
		{
			calendrier.setTimeInMillis(d.getTimeInMillis());
			return;
		}
		// Non-digits are dropped first, so text with dashes, colons or spaces parses like the bare
		// digits.
		final String s = valeur.getString().replaceAll("[^0-9]", "");
		final int[] champs = { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND };
		final int[] longueurs = { 4, 2, 2, 2, 2, 2, 3 };
		// Clearing first means fields the text does not reach keep the Calendar defaults, so 8
		// digits give midnight of that day.
		calendrier.clear();
		// Parsing stops at the first field the remaining digits cannot fill: 10 or 11 digits set
		// year, month, day and hour only.
		for (int i = 0, pos = 0; i < champs.length && pos + longueurs[i] <= s.length(); pos += longueurs[i], i++)
		{
			final int v = Integer.parseInt(s.substring(pos, pos + longueurs[i]));
			// The month in the text is 1-based, so 03 is stored as 2.
			calendrier.set(champs[i], champs[i] == Calendar.MONTH ? v - 1 : v);
		}
	}

	@Override
	public WDObjet getClone()
	{
		final WDDateHeure clone = (WDDateHeure) super.getClone();
		// Without its own copy, the clone and the original would change the same Calendar.
		clone.calendrier = (Calendar) calendrier.clone();
		return clone;
	}

	@Override
	public int getTypeVar()
	{
		return 26;
	}

	@Override
	public void razVariable()
	{
		// After clear, the fields read as the Calendar epoch defaults rather than the current
		// instant.
		calendrier.clear();
	}
}
