/*
 * Checks the TEXT escaping round trip, plus reading and writing lists split at unescaped commas
 * through the TEXT and INTEGER converters.
 */
package fr.pcsoft.wdjava.agenda;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * TEXT values: escaping, and multi-valued properties split at unescaped separators.
 */
public class WDICalendarTest
{
	@Test
	public void escapesAndSplitsTextValues()
	{
		String text = "a\\b; c, d\ne";
		String escaped = WDICalendar.escape(text);
		// The backslash doubles, the semicolon and comma each gain a backslash, and the newline
		// becomes backslash-n. unescape must undo all four.
		assertEquals("a\\\\b\\; c\\, d\\ne", escaped);
		assertEquals(text, WDICalendar.unescape(escaped));

		// The escaped comma keeps "Réunion, projet" as one item instead of splitting it.
		// INTEGER_CONVERTER trims the surrounding spaces before parsing 5.
		assertEquals(Arrays.asList("Travail", "Réunion, projet", "x"), WDICalendar.read("Travail,Réunion\\, projet,x", ',', WDICalendar.TEXT_CONVERTER));
		assertEquals("Travail,Réunion\\, projet", WDICalendar.write(Arrays.asList("Travail", "Réunion, projet"), ',', WDICalendar.TEXT_CONVERTER));
		assertEquals(Integer.valueOf(5), WDICalendar.INTEGER_CONVERTER.parse(" 5 "));
	}
}
