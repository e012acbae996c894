package fr.pcsoft.wdjava.print.postscript;

/**
 * Codage des caractères d'une police dans le dictionnaire de police.
 */
public enum FontEncoding
{
	WIN_ANSI("WinAnsiEncoding"), BUILT_IN("StandardEncoding");

	private final String value;

	FontEncoding(String _value)
	{
		value = _value;
	}

	public String getValue()
	{
		return value;
	}
}
