/*
 * Feeds a ContentLineReader a CRLF stream and checks what each parseLine call leaves in the shared
 * ParseContext: name, value, parameters and line number. parseLine returns false once input is
 * exhausted. A line with no colon must raise CalendarParseException with code 1.
 */
package fr.pcsoft.wdjava.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;

/**
 * Reading iCalendar content lines: unfolding, name, parameters (quoted, multi-valued) and value.
 */
public class ContentLineReaderTest
{
	@Test
	public void splitsFoldedLinesIntoNameParametersAndValue() throws IOException
	{
		// The third physical line starts with a space, so it continues the ATTENDEE line:
		// unfolding drops the CRLF and that space, joining the value into one. The quoted CN keeps
		// its semicolon, and ROLE splits at the comma into two values.
		ContentLineReader reader = new ContentLineReader(new StringReader(
			"DTSTART;TZID=Europe/Paris:20240105T103000\r\n"
				+ "ATTENDEE;CN=\"Dupont; Jean\";ROLE=REQ-PARTICIPANT,CHAIR:mailto:j\r\n"
				+ " ean@example.org\r\n"
				+ "\r\n"
				+ "DESCRIPTION:Ligne 1\\nLigne 2\r\n"));
		ParseContext ctx = new ParseContext();

		assertTrue(reader.parseLine(ctx));
		assertEquals("DTSTART", ctx.pendingName);
		assertEquals("20240105T103000", ctx.pendingValue);
		assertEquals(Arrays.asList("Europe/Paris"), ctx.pendingComponent.getAll("TZID"));
		assertEquals(1, reader.getLineNumber());

		assertTrue(reader.parseLine(ctx));
		assertEquals("ATTENDEE", ctx.pendingName);
		assertEquals("mailto:jean@example.org", ctx.pendingValue);
		assertEquals("Dupont; Jean", ctx.pendingComponent.getFirst("CN"));
		assertEquals(Arrays.asList("REQ-PARTICIPANT", "CHAIR"), ctx.pendingComponent.getAll("ROLE"));

		assertTrue(reader.parseLine(ctx));
		assertEquals(5, reader.getLineNumber());
		// A line with no parameters leaves pendingComponent null, unlike the first two.
		assertEquals(null, ctx.pendingComponent);
		assertFalse(reader.parseLine(ctx));
	}

	@Test
	public void rejectsALineWithoutValue() throws IOException
	{
		try
		{
			new ContentLineReader(new StringReader("SUMMARY\r\n")).parseLine(new ParseContext());
			fail("no colon");
		}
		catch (CalendarParseException e)
		{
			assertEquals(1, e.getCode());
		}
	}
}
