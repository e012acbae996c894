/*
 * Describes Times-Roman for PDF output. The name and the WIN_ANSI encoding come from
 * StandardFont.TIMES, and setMetrics fills the inherited metric fields with fixed values, with an
 * average width of 500.
 */
package fr.pcsoft.wdjava.print.postscript;

class TimesFont extends PdfFont
{
	TimesFont()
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
		m_bboxX1 = -168f;
		m_bboxY1 = -218f;
		m_bboxX2 = 1000f;
		m_bboxY2 = 898f;
		m_underlinePosition = -100f;
		m_underlineThickness = 50f;
		// Police proportionnelle : largeur moyenne des caractères
		m_nWidth = 500;
	}

	@Override
	public StandardFont getStandardFont()
	{
		return StandardFont.TIMES;
	}

	@Override
	public FontEncoding getEncoding()
	{
		return getStandardFont().getEncoding();
	}
}
