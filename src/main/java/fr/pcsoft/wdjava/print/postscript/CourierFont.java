/*
 * Supplies fixed metrics for the plain Courier standard font. setMetrics fills in the bounding
 * box, the underline position and thickness, and a single width of 600, and both the name and the
 * encoding come from StandardFont.COURIER.
 */
package fr.pcsoft.wdjava.print.postscript;

class CourierFont extends PdfFont
{
	CourierFont()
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
		m_bboxX1 = -23f;
		m_bboxY1 = -250f;
		m_bboxX2 = 715f;
		m_bboxY2 = 805f;
		m_underlinePosition = -100f;
		m_underlineThickness = 50f;
		m_nWidth = 600;
	}

	@Override
	public StandardFont getStandardFont()
	{
		return StandardFont.COURIER;
	}
	
	@Override
	public FontEncoding getEncoding()
	{
		return getStandardFont().getEncoding();
	}
}
