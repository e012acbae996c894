/*
 * Supplies fixed metrics for the Courier Bold Oblique standard font. setMetrics fills in the
 * bounding box, the underline position and thickness, and a single width of 600, and both the name
 * and the encoding come from StandardFont.COURIER_BOLD_OBLIQUE.
 */
package fr.pcsoft.wdjava.print.postscript;

class CourierBoldObliqueFont extends PdfFont
{
	CourierBoldObliqueFont()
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
		m_bboxX1 = -57f;
		m_bboxY1 = -250f;
		m_bboxX2 = 869f;
		m_bboxY2 = 801f;
		m_underlinePosition = -100f;
		m_underlineThickness = 50f;
		m_nWidth = 600;
	}

	@Override
	public StandardFont getStandardFont()
	{
		return StandardFont.COURIER_BOLD_OBLIQUE;
	}

	@Override
	public FontEncoding getEncoding()
	{
		return getStandardFont().getEncoding();
	}
}
