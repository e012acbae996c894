package fr.pcsoft.wdjava.print.postscript;

/**
 * Codage des caractères d'une police dans le dictionnaire de police.
 */
public enum Attribute
{
	WIN_ANSI("WinAnsiEncoding"), BUILT_IN("StandardEncoding");

	private final String value;

	Attribute(String _value)
	{
		value = _value;
	}

	public String getValue()
	{
		return value;
	}
}
