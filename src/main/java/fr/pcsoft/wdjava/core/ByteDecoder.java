package fr.pcsoft.wdjava.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Conversions de base : textes et octets dans un jeu de caractères, indices, nombres.
 */
public final class ByteDecoder
{
	private ByteDecoder()
	{
	}

	/**
	 * Un code (d'erreur) en texte.
	 */
	public static String decode(int code)
	{
		return String.valueOf(code);
	}

	/**
	 * Décode les octets dans le jeu de caractères donné.
	 */
	public static String decode(byte[] bytes, String charset)
	{
		return new String(bytes, Charset.forName(charset));
	}

	/**
	 * Relit dans le jeu de caractères donné une chaîne binaire (un caractère par octet) ; sans jeu de
	 * caractères, la chaîne est rendue telle quelle.
	 */
	public static String decode(String s, String charset)
	{
		return charset == null ? s : decode(s.getBytes(StandardCharsets.ISO_8859_1), charset);
	}

	/**
	 * Inverse de decode(String, String) : le texte encodé dans le jeu de caractères donné, en chaîne binaire (un
	 * caractère par octet) ; sans jeu de caractères, le texte est rendu tel quel.
	 */
	public static String convert(String s, String charset)
	{
		return charset == null || charset.isEmpty() ? s : new String(toBytes(s, charset), StandardCharsets.ISO_8859_1);
	}

	/**
	 * Le type du langage désigné par son code, pour les messages.
	 */
	public static String typeName(int typeWL)
	{
		return String.valueOf(typeWL);
	}

	/**
	 * Encode la chaîne dans le jeu de caractères donné.
	 */
	public static byte[] toBytes(String s, String charset)
	{
		return s.getBytes(Charset.forName(charset));
	}

	/**
	 * Indice du langage (à partir de 1) vers indice Java (à partir de 0).
	 */
	public static int toIndex(int index)
	{
		return index - 1;
	}

	/**
	 * Indice Java (à partir de 0) vers indice du langage (à partir de 1).
	 */
	public static int toDisplayIndex(int index)
	{
		return index + 1;
	}

	/**
	 * Entier écrit dans la chaîne (espaces ignorés), 0 si elle n'en contient pas.
	 */
	public static int parseInt(String s)
	{
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch (NumberFormatException | NullPointerException e)
		{
			return 0;
		}
	}

	/**
	 * Nombre décimal écrit avec un point ; 0 s'il ne peut pas être lu.
	 */
	public static double parseDouble(String s)
	{
		try
		{
			return Double.parseDouble(s.trim());
		}
		catch (NumberFormatException | NullPointerException e)
		{
			return 0;
		}
	}

	/**
	 * Entier long écrit dans la chaîne (espaces ignorés), 0 si elle n'en contient pas.
	 */
	public static long parseLong(String s)
	{
		try
		{
			return Long.parseLong(s.trim());
		}
		catch (NumberFormatException | NullPointerException e)
		{
			return 0;
		}
	}

	/**
	 * La valeur en durée (une durée est rendue telle quelle).
	 */
	public static fr.pcsoft.wdjava.core.types.WDDuree toDuree(WDObjet valeur)
	{
		fr.pcsoft.wdjava.core.types.WDDuree duree = valeur.checkType(fr.pcsoft.wdjava.core.types.WDDuree.class);
		if (duree == null)
		{
			duree = new fr.pcsoft.wdjava.core.types.WDDuree();
			duree.setValeur(valeur);
		}
		return duree;
	}

	/**
	 * L'entier écrit sur width chiffres au moins, complété de zéros à gauche.
	 */
	public static String formatDigits(int value, int width)
	{
		StringBuilder sb = new StringBuilder(String.valueOf(value));
		while (sb.length() < width)
			sb.insert(0, '0');
		return sb.toString();
	}

	/**
	 * Texte base64 vers chaîne binaire (un caractère par octet).
	 */
	public static String decode(String base64)
	{
		byte[] bytes = android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
		return new String(bytes, StandardCharsets.ISO_8859_1);
	}

	/**
	 * Chaîne binaire (un caractère par octet) vers texte base64.
	 */
	public static String encode(String binary)
	{
		return android.util.Base64.encodeToString(binary.getBytes(StandardCharsets.ISO_8859_1), android.util.Base64.NO_WRAP);
	}
}
