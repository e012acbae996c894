/*
 * Describes Helvetica-Oblique for PDF output. The name and the WIN_ANSI encoding are taken from
 * StandardFont.HELVETICA_OBLIQUE, and setMetrics fills the inherited metric fields with fixed
 * values, with an average width of 556.
 */
package fr.pcsoft.wdjava.print.postscript;

class HelveticaObliqueFont extends PdfFont
{
	HelveticaObliqueFont()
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
		m_bboxY1 = -225f;
		m_bboxX2 = 1116f;
		m_bboxY2 = 931f;
		m_underlinePosition = -100f;
		m_underlineThickness = 50f;
		// Police proportionnelle : largeur moyenne des caractères
		m_nWidth = 556;
	}

	@Override
	public StandardFont getStandardFont()
	{
		return StandardFont.HELVETICA_OBLIQUE;
	}

	@Override
	public FontEncoding getEncoding()
	{
		return getStandardFont().getEncoding();
	}
}
