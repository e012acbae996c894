/*
 * Describes Times-BoldItalic for PDF output. The name and the WIN_ANSI encoding are taken from
 * StandardFont.TIMES_BOLD_ITALIC, and setMetrics fills the inherited metric fields with fixed
 * values, with an average width of 500.
 */
package fr.pcsoft.wdjava.print.postscript;

class TimesBoldItalicFont extends PdfFont
{
	TimesBoldItalicFont()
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
		m_bboxX1 = -200f;
		m_bboxY1 = -218f;
		m_bboxX2 = 996f;
		m_bboxY2 = 921f;
		m_underlinePosition = -100f;
		m_underlineThickness = 50f;
		// Police proportionnelle : largeur moyenne des caractères
		m_nWidth = 500;
	}

	@Override
	public StandardFont getStandardFont()
	{
		return StandardFont.TIMES_BOLD_ITALIC;
	}

	@Override
	public FontEncoding getEncoding()
	{
		return getStandardFont().getEncoding();
	}
}
