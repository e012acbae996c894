/*
 * Describes Times-Italic for PDF output. The name and the WIN_ANSI encoding are taken from
 * StandardFont.TIMES_ITALIC, and setMetrics fills the inherited metric fields with fixed values,
 * with an average width of 500.
 */
package fr.pcsoft.wdjava.print.postscript;

class TimesItalicFont extends PdfFont
{
	TimesItalicFont()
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
		m_bboxX1 = -169f;
		m_bboxY1 = -217f;
		m_bboxX2 = 1010f;
		m_bboxY2 = 883f;
		m_underlinePosition = -100f;
		m_underlineThickness = 50f;
		// Police proportionnelle : largeur moyenne des caractères
		m_nWidth = 500;
	}

	@Override
	public StandardFont getStandardFont()
	{
		return StandardFont.TIMES_ITALIC;
	}

	@Override
	public FontEncoding getEncoding()
	{
		return getStandardFont().getEncoding();
	}
}
