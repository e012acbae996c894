/*
 * Stores text values in one map per section; put and getString share the class lock. The boolean
 * and integer getters read through getString with a null default, then parse the text or fall back
 * to the caller's default.
 */
package fr.pcsoft.wdjava.core.application;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Réglages de l'application par section : valeurs posées au lancement par le projet, valeur par défaut sinon.
 */
public final class AppProperties
{
	private static final Map<AppPropertySection, Map<String, String>> sections = new EnumMap<>(AppPropertySection.class);

	private AppProperties()
	{
	}

	public static synchronized void put(AppPropertySection section, String key, String value)
	{
		Map<String, String> map = sections.get(section);
		if (map == null)
			sections.put(section, map = new HashMap<>());
		map.put(key, value);
	}

	public static synchronized String getString(AppPropertySection section, String key, String defaut)
	{
		Map<String, String> map = sections.get(section);
		String value = map != null ? map.get(key) : null;
		return value != null ? value : defaut;
	}

	public static boolean getBoolean(AppPropertySection section, String key, boolean defaut)
	{
		String value = getString(section, key, null);
		// Only "1" or "true", in any case, counts as true, so a stored "yes" reads as false.
		return value != null ? value.equals("1") || value.equalsIgnoreCase("true") : defaut;
	}

	public static int getInt(AppPropertySection section, String key, int defaut)
	{
		String value = getString(section, key, null);
		try
		{
			// Spaces are trimmed, so " 42 " gives 42; text that does not parse falls back to the
			// default.
			return value != null ? Integer.parseInt(value.trim()) : defaut;
		}
		catch (NumberFormatException e)
		{
			return defaut;
		}
	}
}
