package fr.pcsoft.wdjava.print.postscript;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Standard fonts: resolution by name and style, style bits, text width from the metrics.
 */
public class PsFontTest
{
	@Test
	public void resolvesStandardFontsAndMeasuresText()
	{
		assertEquals(StandardFont.HELVETICA_BOLD_OBLIQUE, PdfFont.resolve("helvetica", true, true, null).getStandardFont());
		assertEquals(StandardFont.TIMES_ITALIC, PdfFont.resolve("Times-Bold", false, true, null).getStandardFont());
		assertEquals(StandardFont.HELVETICA_OBLIQUE, PdfFont.resolve("Arial", false, true, StandardFont.HELVETICA).getStandardFont());

		PsFont font = new PsFont("Courier", 10, true, false, true, false, 0);
		assertEquals("Courier-Bold", font.getName());
		// Courier: 600/1000 of the size per character
		assertEquals(18.0, font.measureWidth("abc"), 1e-9);
		assertEquals(8.01, font.getAscent(), 1e-6);
		assertEquals(10.51, font.getHeight(), 1e-6);
		assertEquals(1.0, font.getUnderlinePosition(), 1e-9);
	}
}
