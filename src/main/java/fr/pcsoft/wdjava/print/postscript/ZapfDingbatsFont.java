/*
 * Describes the ZapfDingbats font for PDF output. Its name comes from StandardFont.ZAPFDINGBATS,
 * whose encoding is BUILT_IN rather than WIN_ANSI, and setMetrics fills the inherited metric
 * fields with fixed values, with an average width of 788.
 */
package fr.pcsoft.wdjava.print.postscript;

class ZapfDingbatsFont extends PdfFont
{
	ZapfDingbatsFont()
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
		m_bboxX1 = -1f;
		m_bboxY1 = -143f;
		m_bboxX2 = 981f;
		m_bboxY2 = 820f;
		m_underlinePosition = -100f;
		m_underlineThickness = 50f;
		// Police proportionnelle : largeur moyenne des caractères
		m_nWidth = 788;
	}

	@Override
	public StandardFont getStandardFont()
	{
		return StandardFont.ZAPFDINGBATS;
	}

	@Override
	public FontEncoding getEncoding()
	{
		return getStandardFont().getEncoding();
	}
}
