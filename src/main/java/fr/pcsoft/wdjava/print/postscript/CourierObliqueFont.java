/*
 * Supplies fixed metrics for the Courier Oblique standard font. setMetrics fills in the bounding
 * box, the underline position and thickness, and a single width of 600, and both the name and the
 * encoding come from StandardFont.COURIER_OBLIQUE.
 */
package fr.pcsoft.wdjava.print.postscript;

class CourierObliqueFont extends PdfFont
{
	CourierObliqueFont()
	{
	}
	@Override
	protected void setMetrics()
	{
		m_bboxX1 = -27f;
		m_bboxY1 = -250f;
		m_bboxX2 = 849f;
		m_bboxY2 = 805f;
		m_underlinePosition = -100f;
		m_underlineThickness = 50f;
		m_nWidth = 600;
	}

	@Override
	public String getFontName()
	{
		return getStandardFont().getName();
	}

	@Override
	public StandardFont getStandardFont()
	{
		return StandardFont.COURIER_OBLIQUE;
	}
	
	@Override
	public FontEncoding getEncoding()
	{
		return getStandardFont().getEncoding();
	}
}
