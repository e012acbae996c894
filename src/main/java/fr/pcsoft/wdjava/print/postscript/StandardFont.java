package fr.pcsoft.wdjava.print.postscript;

/**
 * Les 14 polices standard d'un document PDF, sous leur nom PostScript.
 */
public enum StandardFont
{
	COURIER("Courier"), COURIER_BOLD("Courier-Bold"), COURIER_OBLIQUE("Courier-Oblique"), COURIER_BOLD_OBLIQUE("Courier-BoldOblique"),
	HELVETICA("Helvetica"), HELVETICA_BOLD("Helvetica-Bold"), HELVETICA_OBLIQUE("Helvetica-Oblique"), HELVETICA_BOLD_OBLIQUE("Helvetica-BoldOblique"),
	TIMES("Times-Roman"), TIMES_BOLD("Times-Bold"), TIMES_ITALIC("Times-Italic"), TIMES_BOLD_ITALIC("Times-BoldItalic"),
	SYMBOL("Symbol"), ZAPFDINGBATS("ZapfDingbats");

	private final String name;

	StandardFont(String _name)
	{
		name = _name;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Symbol et ZapfDingbats gardent leur codage propre, les autres prennent le codage Windows.
	 */
	public FontEncoding getEncoding()
	{
		return this == SYMBOL || this == ZAPFDINGBATS ? FontEncoding.BUILT_IN : FontEncoding.WIN_ANSI;
	}

	/**
	 * @return la police de nom PostScript donné, ou de famille donnée (Courier, Helvetica, Times), casse ignorée ;
	 *         null si aucune ne correspond.
	 */
	public static StandardFont getFontByName(String _name)
	{
		if (_name == null)
			return null;
		for (StandardFont font : values())
		{
			if (font.name.equalsIgnoreCase(_name) || font.name().equalsIgnoreCase(_name))
				return font;
		}
		return null;
	}
}
