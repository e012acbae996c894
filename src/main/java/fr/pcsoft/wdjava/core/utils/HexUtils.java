/*
 * Parses trimmed text as a base-16 long, e.g. " ff " gives 255.
 */
package fr.pcsoft.wdjava.core.utils;

/**
 * Lecture de nombres hexadécimaux.
 */
public final class HexUtils
{
	private HexUtils()
	{
	}

	public static long parseHex(String s)
	{
		return Long.parseLong(s.trim(), 16);
	}
}
