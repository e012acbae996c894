package fr.pcsoft.wdjava.core.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Heure et fuseaux horaires.
 */
public final class TimeUtils
{
	private TimeUtils()
	{
	}

	/**
	 * @return le fuseau d'identifiant donné, le fuseau par défaut si l'identifiant est vide
	 */
	public static TimeZone getTimeZone(String id)
	{
		return StringUtils.isNullOrEmpty(id) ? TimeZone.getDefault() : TimeZone.getTimeZone(id);
	}

	public static Date now()
	{
		return new Date();
	}

	/**
	 * Jour de la semaine du langage (1 lundi ... 7 dimanche) d'une constante {@link Calendar#DAY_OF_WEEK}.
	 */
	public static int toWDDayOfWeek(int calendarDay)
	{
		return calendarDay == Calendar.SUNDAY ? 7 : calendarDay - 1;
	}
}
