/*
 * Describes Helvetica-Bold for PDF output. Its name and encoding are taken from
 * StandardFont.HELVETICA_BOLD, which gives WIN_ANSI, and setMetrics fills the inherited metric
 * fields with fixed values, including an average width of 611.
 */
package fr.pcsoft.wdjava.print.postscript;

class HelveticaBoldFont extends PdfFont
{
	HelveticaBoldFont()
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
		m_bboxX1 = -170f;
		m_bboxY1 = -228f;
		m_bboxX2 = 1003f;
		m_bboxY2 = 962f;
		m_underlinePosition = -100f;
		m_underlineThickness = 50f;
		// Police proportionnelle : largeur moyenne des caractères
		m_nWidth = 611;
	}

	@Override
	public StandardFont getStandardFont()
	{
		return StandardFont.HELVETICA_BOLD;
	}

	@Override
	public FontEncoding getEncoding()
	{
		return getStandardFont().getEncoding();
	}
}
