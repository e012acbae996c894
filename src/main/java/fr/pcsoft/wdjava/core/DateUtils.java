package fr.pcsoft.wdjava.core;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDDateHeure;

/**
 * Conversions de dates entre Java et le langage.
 */
public final class DateUtils
{
	private DateUtils()
	{
	}

	/**
	 * Calendrier du fuseau par défaut, à l'instant présent.
	 */
	public static Calendar getCalendar()
	{
		return Calendar.getInstance();
	}

	/**
	 * Calendrier du fuseau par défaut qui affiche l'heure qu'il est, à l'instant donné, dans le fuseau donné.
	 */
	public static Calendar convertDate(Date date, TimeZone zone)
	{
		final Calendar source = Calendar.getInstance(zone);
		source.setTime(date);
		final Calendar result = Calendar.getInstance();
		result.clear();
		result.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH), source.get(Calendar.HOUR_OF_DAY), source.get(Calendar.MINUTE), source.get(Calendar.SECOND));
		result.set(Calendar.MILLISECOND, source.get(Calendar.MILLISECOND));
		return result;
	}

	/**
	 * Date-heure d'une valeur : une date-heure, ou un texte "AAAAMMJJ[HHMMSS[mmm]]".
	 * @param avecHeure faux pour ne garder que la date (heure à minuit)
	 * @param erreurSiInvalide lève une erreur si la valeur n'est pas une date
	 */
	public static WDDateHeure toDateHeure(WDObjet valeur, boolean avecHeure, boolean erreurSiInvalide)
	{
		final WDDateHeure result = new WDDateHeure();
		final WDDateHeure source = valeur.checkType(WDDateHeure.class);
		if (source != null)
			result.setValeur(source);
		else
		{
			final String texte = valeur.getString().replaceAll("[^0-9]", "");
			if (texte.length() < 8)
			{
				if (erreurSiInvalide)
					WDErreurManager.raiseError("Date invalide : " + valeur.getString());
			}
			else
				result.setValeur(valeur);
		}
		if (avecHeure)
			return result;
		final Calendar jour = getCalendar();
		jour.setTimeInMillis(result.getTimeInMillis());
		jour.set(jour.get(Calendar.YEAR), jour.get(Calendar.MONTH), jour.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		jour.set(Calendar.MILLISECOND, 0);
		return new WDDateHeure(jour);
	}

	/**
	 * Comme {@link #toDateHeure(WDObjet, boolean, boolean)}, en date Java.
	 */
	public static Date toDate(WDObjet valeur, boolean avecHeure, boolean erreurSiInvalide)
	{
		return new Date(toDateHeure(valeur, avecHeure, erreurSiInvalide).getTimeInMillis());
	}
}
