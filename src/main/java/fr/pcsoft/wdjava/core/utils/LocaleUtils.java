package fr.pcsoft.wdjava.core.utils;

import fr.pcsoft.wdjava.core.resource2.MessageBundles;

import java.util.Locale;

/**
 * Correspondance entre les locales Java et les codes de langue du langage.
 */
public final class LocaleUtils
{
	private LocaleUtils()
	{
	}

	/**
	 * Code de langue d'une locale, inverse de MessageBundles.localeForCode : 5 pour le français, 7 pour la
	 * langue alternative, 0 (rendu en anglais) pour les autres.
	 */
	public static int getLanguageCode(Locale locale)
	{
		String langue = locale.getLanguage();
		if (langue.equals(MessageBundles.frenchLocale.getLanguage()))
			return 5;
		if (!langue.isEmpty() && langue.equals(MessageBundles.alternateLocale.getLanguage()))
			return 7;
		return 0;
	}

	/**
	 * Langue et pays d'une locale écrite "langue_PAYS" (ou "langue-PAYS").
	 *
	 * @return les deux parties, null si la chaîne n'a pas cette forme
	 */
	public static String[] splitPair(String locale)
	{
		String[] paire = locale.split("[_-]", -1);
		return paire.length == 2 && !paire[0].isEmpty() && !paire[1].isEmpty() ? paire : null;
	}
}
