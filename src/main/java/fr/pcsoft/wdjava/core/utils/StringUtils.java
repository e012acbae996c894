package fr.pcsoft.wdjava.core.utils;

import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Fonctions utilitaires sur les chaînes.
 */
public final class StringUtils
{
	/** Option de comparaison et de remplacement : sans tenir compte de la casse. */
	public static final int IGNORE_CASE = 4;
	/** Option de comparaison et de remplacement : sans tenir compte des accents. */
	public static final int IGNORE_ACCENTS = 16;

	private static final Pattern LINE_BREAK = Pattern.compile("\r\n|\r|\n");
	private static final Pattern DIACRITICS = Pattern.compile("\\p{M}+");

	private StringUtils()
	{
	}

	public static boolean isNullOrEmpty(String s)
	{
		return s == null || s.length() == 0;
	}

	/**
	 * @return vrai pour un espace, une tabulation ou une fin de ligne
	 */
	public static boolean isWhitespace(int c)
	{
		return c == ' ' || c == '\t' || c == '\n' || c == '\r';
	}

	/**
	 * Compare deux chaînes avec les options IGNORE_CASE et IGNORE_ACCENTS ; les autres options sont sans effet.
	 * @return négatif, 0 ou positif comme String.compareTo.
	 */
	public static int compare(String a, String b, int options)
	{
		return prepare(a, options).compareTo(prepare(b, options));
	}

	private static String prepare(String s, int options)
	{
		if ((options & IGNORE_ACCENTS) != 0)
			s = normalize(s);
		if ((options & IGNORE_CASE) != 0)
			s = s.toLowerCase(Locale.ROOT);
		return s;
	}

	/**
	 * Remplace les paramètres %1, %2… du modèle par les valeurs données.
	 */
	public static String format(String pattern, String... values)
	{
		if (pattern == null)
			return "";
		// Le plus grand numéro possible d'abord, pour que %1 ne prenne pas le début de %10
		StringBuilder sb = new StringBuilder(pattern.length());
		int pos = 0;
		while (pos < pattern.length())
		{
			int num = 0, best = 0, end = pos + 1;
			if (pattern.charAt(pos) == '%')
				for (int k = pos + 1; k < pattern.length() && pattern.charAt(k) >= '0' && pattern.charAt(k) <= '9'; k++)
				{
					num = num * 10 + (pattern.charAt(k) - '0');
					if (num == 0 || num > values.length)
						break;
					best = num;
					end = k + 1;
				}
			if (best > 0)
				sb.append(values[best - 1] == null ? "" : values[best - 1]);
			else
				sb.append(pattern.charAt(pos));
			pos = end;
		}
		return sb.toString();
	}

	public static String replace(String s, String search, String replacement)
	{
		return replace(s, search, replacement, 0);
	}

	/**
	 * Remplace chaque occurrence de search, avec les options IGNORE_CASE et IGNORE_ACCENTS de compare.
	 */
	public static String replace(String s, String search, String replacement, int options)
	{
		if (isNullOrEmpty(s) || isNullOrEmpty(search))
			return s;
		if ((options & (IGNORE_CASE | IGNORE_ACCENTS)) == 0)
			return s.replace(search, replacement);
		StringBuilder sb = new StringBuilder(s.length());
		int n = search.length();
		int i = 0;
		while (i < s.length())
		{
			if (i + n <= s.length() && compare(s.substring(i, i + n), search, options) == 0)
			{
				sb.append(replacement);
				i += n;
			}
			else
				sb.append(s.charAt(i++));
		}
		return sb.toString();
	}

	/**
	 * Retire les accents (décomposition Unicode puis suppression des marques).
	 */
	public static String normalize(String s)
	{
		return DIACRITICS.matcher(Normalizer.normalize(s, Normalizer.Form.NFD)).replaceAll("");
	}

	/**
	 * Chaîne sous la forme Unicode donnée ('D' : décomposée, sans accents ; sinon composée), puis préparée selon les
	 * options de compare (IGNORE_CASE, IGNORE_ACCENTS).
	 */
	public static String normalize(String s, char forme, int options)
	{
		return prepare(forme == 'D' ? normalize(s) : Normalizer.normalize(s, Normalizer.Form.NFC), options);
	}

	/**
	 * Clé d'un nom dans une table : sans accents et en minuscules.
	 */
	public static String normalizeKey(String s)
	{
		return normalize(s).toLowerCase(Locale.ROOT);
	}

	/**
	 * Retire les guillemets doubles qui entourent la chaîne, s'il y en a.
	 */
	public static String unquote(String s)
	{
		return s != null && s.length() >= 2 && s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"' ? s.substring(1, s.length() - 1) : s;
	}

	/**
	 * Chaîne sans les espaces qui l'entourent ; null reste null.
	 */
	public static String trim(String s)
	{
		return s != null ? s.trim() : null;
	}

	/**
	 * Les valeurs mises bout à bout, séparées par le séparateur ; "" sans valeurs.
	 */
	public static String join(String[] values, String separator)
	{
		return values != null ? String.join(separator, values) : "";
	}

	public static String[] splitLines(String s)
	{
		return LINE_BREAK.split(s, -1);
	}

	/**
	 * Découpe une ligne en colonnes séparées par des tabulations.
	 */
	public static String[] splitColumns(String s)
	{
		return s.split("\t", -1);
	}

	/**
	 * Chaîne binaire (un caractère par octet) vers les octets.
	 */
	public static byte[] toByteArray(String s)
	{
		byte[] bytes = new byte[s.length()];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) s.charAt(i);
		return bytes;
	}

	/**
	 * Expression régulière qui reconnaît le texte donné ; avec wildcards, * et ? y sont des jokers.
	 */
	public static String wildcardToRegex(String s, boolean wildcards)
	{
		StringBuilder sb = new StringBuilder();
		StringBuilder literal = new StringBuilder();
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (wildcards && (c == '*' || c == '?'))
			{
				if (literal.length() > 0)
				{
					sb.append(Pattern.quote(literal.toString()));
					literal.setLength(0);
				}
				sb.append(c == '*' ? ".*" : ".");
			}
			else
				literal.append(c);
		}
		if (literal.length() > 0)
			sb.append(Pattern.quote(literal.toString()));
		return sb.toString();
	}

	/**
	 * Octets vers chaîne binaire (un caractère par octet), l'inverse de toByteArray.
	 */
	public static String fromByteArray(byte[] bytes)
	{
		return new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	/**
	 * Chaîne de length lettres et chiffres tirés au hasard.
	 */
	public static String randomString(int length)
	{
		final String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		java.security.SecureRandom random = new java.security.SecureRandom();
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++)
			sb.append(chars.charAt(random.nextInt(chars.length())));
		return sb.toString();
	}

	/**
	 * Code du caractère dans la page de code Windows occidentale (cp1252), -1 s'il n'y figure pas.
	 */
	public static int toCodePage(char c)
	{
		if (c < 0x80 || (c >= 0xA0 && c <= 0xFF))
			return c;
		final byte[] b = String.valueOf(c).getBytes(java.nio.charset.Charset.forName("windows-1252"));
		return b.length == 1 && b[0] != '?' ? b[0] & 0xFF : -1;
	}
}
