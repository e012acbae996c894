package fr.pcsoft.wdjava.core.utils;

/**
 * Estimation de la place occupée en mémoire.
 */
public final class SizeUtils
{
	private SizeUtils()
	{
	}

	/**
	 * Taille estimée d'une chaîne : deux octets par caractère.
	 */
	public static int estimateSize(String s)
	{
		return s == null ? 0 : 2 * s.length();
	}
}
