/*
 * Checks the conversion between a WDRepetition of type 4 and a RecurrenceRule, in both directions,
 * and the rules AgendaBuilder produces. With hours only, the rule is daily with a BYHOUR list;
 * adding minutes makes it hourly with a BYMINUTE list. Days of the month become month days with no
 * set position. Reading an appointment's repetition must not switch its repetition flag on. A
 * date-only end date must stay date-only.
 */
package fr.pcsoft.wdjava.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.rendezvous.WDRendezVous;
import fr.pcsoft.wdjava.rendezvous.WDRepetition;

/**
 * Repetition rules: the language's advanced repetition to the RRULE model and back, and the model's builder.
 */
public class RecurrenceRuleTest
{
	@Test
	public void advancedRepetitionGoesToTheModelAndBack()
	{
		WDRepetition repetition = new WDRepetition();
		repetition.setProp(EWDPropriete.PROP_TYPE, 4);
		// The range 12-13 expands, so BYHOUR is 8, 12, 13. The conversion back writes the expanded
		// list "8,12,13", not the range.
		repetition.setProp(EWDPropriete.PROP_HEURE, "8,12-13");
		repetition.setProp(EWDPropriete.PROP_TYPEFIN, 1);
		// These end settings become an occurrence count of 10 and come back unchanged through
		// toRepetition.
		repetition.setProp(EWDPropriete.PROP_NBOCCURRENCE, 10);

		RecurrenceRule rule = new RecurrenceRule(repetition);
		assertEquals(Frequency.DAILY, rule.getFrequency());
		assertEquals(Arrays.asList(8, 12, 13), rule.getByHour());
		assertNull(rule.getByMinute());
		assertEquals(Integer.valueOf(10), rule.getOccurrences());

		// toRepetition needs a start date-time to rebuild the repetition from the rule.
		WDRepetition back = rule.toRepetition(new CalendarDateTime(2024, 1, 5, 10, 30, 0, false));
		assertEquals(4, back.getProp(EWDPropriete.PROP_TYPE).getInt());
		assertEquals("8,12,13", back.getProp(EWDPropriete.PROP_HEURE).getString());
		assertEquals(1, back.getProp(EWDPropriete.PROP_TYPEFIN).getInt());
		assertEquals(10, back.getProp(EWDPropriete.PROP_NBOCCURRENCE).getInt());

		// Minutes are read from the minute field: the rule becomes hourly
		repetition.setProp(EWDPropriete.PROP_MINUTE, "0,30");
		rule = new RecurrenceRule(repetition);
		assertEquals(Frequency.HOURLY, rule.getFrequency());
		assertEquals(Arrays.asList(0, 30), rule.getByMinute());
	}

	@Test
	public void advancedRepetitionsDaysOfTheMonthAreMonthDays()
	{
		WDRepetition repetition = new WDRepetition();
		repetition.setProp(EWDPropriete.PROP_TYPE, 4);
		repetition.setProp(EWDPropriete.PROP_JOURDUMOIS, "1,15");

		RecurrenceRule rule = new RecurrenceRule(repetition);
		assertEquals(Arrays.asList(1, 15), rule.getByMonthDay());
		// The "1,15" day list maps to BYMONTHDAY, and no set position is derived from it.
		assertNull(rule.getBySetPosition());
	}

	@Test
	public void readingAnAppointmentsRepetitionDoesNotMakeItRecur()
	{
		WDRendezVous rdv = new WDRendezVous();
		// The getter's result is discarded; only its effect on PROP_AVECREPETITION is checked.
		rdv.getProp(EWDPropriete.PROP_REPETITION);
		assertFalse(rdv.getProp(EWDPropriete.PROP_AVECREPETITION).getBoolean());
	}

	@Test
	public void anAllDayEndDateStaysADate()
	{
		RecurrenceRule rule = new AgendaBuilder().setEndDate(new CalendarDateTime(2024, 3, 1)).build();
		// A CalendarDateTime built from year, month and day only stays without a time in the built
		// rule.
		assertFalse(rule.getEndDate().isTimeIncluded());
	}

	@Test
	public void builderFillsTheModel()
	{
		// setLimit(6) becomes an occurrence count of 6. addPosition(-1, Weekday.FR) yields a
		// weekday entry printed as "-1FR", with the position before the day code.
		RecurrenceRule rule = new AgendaBuilder().setFrequency(Frequency.MONTHLY).setInterval(2).setLimit(6).addPosition(-1, Weekday.FR).addMonths(1, 7)
			.build();
		assertEquals(Frequency.MONTHLY, rule.getFrequency());
		assertEquals(Integer.valueOf(2), rule.getInterval());
		assertEquals(Integer.valueOf(6), rule.getOccurrences());
		assertEquals("-1FR", rule.getWeekdays().get(0).toString());
		assertEquals(Arrays.asList(1, 7), rule.getByMonth());
	}

	@Test
	public void weeklyRuleWithTwoWeekdaysGoesBackAsAList()
	{
		RecurrenceRule rule = new AgendaBuilder().setFrequency(Frequency.WEEKLY).setPositions(Weekday.TU, Weekday.TH).build();
		WDRepetition back = rule.toRepetition(new CalendarDateTime(2024, 1, 5, 10, 30, 0, false));
		// Tuesday and Thursday come back as "2,4", counting Monday as 1.
		assertEquals("2,4", back.getProp(EWDPropriete.PROP_JOURDELASEMAINE).getString());
	}
}
