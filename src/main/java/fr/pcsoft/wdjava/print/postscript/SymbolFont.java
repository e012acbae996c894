/*
 * Describes the Symbol font for PDF output. Its name comes from StandardFont.SYMBOL, whose
 * encoding is BUILT_IN rather than WIN_ANSI, and setMetrics fills the inherited metric fields with
 * fixed values, with an average width of 600.
 */
package fr.pcsoft.wdjava.print.postscript;

class SymbolFont extends PdfFont
{
	SymbolFont()
	{
	}
	@Override
	public String getFontName()
	{
		return getStandardFont().getName();
	}

	@Override
	protected void setMetrics()
	{
		m_bboxX1 = -180f;
		m_bboxY1 = -293f;
		m_bboxX2 = 1090f;
		m_bboxY2 = 1010f;
		m_underlinePosition = -100f;
		m_underlineThickness = 50f;
		// Police proportionnelle : largeur moyenne des caractères
		m_nWidth = 600;
	}

	@Override
	public StandardFont getStandardFont()
	{
		return StandardFont.SYMBOL;
	}

	@Override
	public FontEncoding getEncoding()
	{
		return getStandardFont().getEncoding();
	}
}
