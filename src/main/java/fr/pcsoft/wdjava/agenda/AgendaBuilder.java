package fr.pcsoft.wdjava.agenda;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class AgendaBuilder {
	/**
	 * The date and time that bounds the recurrence (UNTIL rule part).
	 * @see #setEndDate(CalendarDateTime)
	 */
	private CalendarDateTime endDate;
	/**
	 * The maximum number of occurrences.
	 * @see #setLimit(Integer)
	 */
	private Integer limit;
	/**
	 * The basic interval between occurrences in the FREQ rule part.
	 * @see Frequency
	 * @see #setFrequency(Frequency)
	 */
	private Frequency frequency;
	/**
	 * The INTERVAL rule part contains a positive integer representing the interval at which the recurrence rule repeats.
	 * @see #setInterval(Integer)
	 */
	private Integer interval;
	/**
	 * The list of values which corresponds to a Hour.
	 * @see #addHours(Integer...)
	 * @see #addHours(Collection)
	 */
	private List<Integer> hours;
	/**
	 * The list of values which corresponds to a Day.
	 * @see #addDaysOfMonth(Integer...)
	 * @see #addDaysOfMonth(Collection)
	 */
	private List<Integer> daysOfMonth;
	/**
	 * The list of values which corresponds to a Month.
	 * @see #addMonths(Integer...)
	 * @see #addMonths(Collection)
	 */
	private List<Integer> months;
	/**
	 * The list of rules which corresponds to exceptions.
	 * @see #addPosition(Integer, Weekday)
	 * @see #addPositions(Collection)
	 */
	private List<WeekdayRule> exceptions;
	/**
	 * The list of values which corresponds to a Minute.
	 * @see #addMinutes(Integer...)
	 * @see #addMinutes(Collection)
	 */
	private List<Integer> minutes;
	/**
	 * The list of values which corresponds to a Second.
	 * @see #addSeconds(Collection)
	 */
	private List<Integer> seconds;
	/**
	 * The list of values which corresponds to week numbers.
	 * @see #addWeekNumbers(Integer...)
	 * @see #addWeekNumbers(Collection)
	 */
	private List<Integer> weekNumbers;
	/**
	 * The list of values which corresponds to day positions in a week.
	 * @see #addWeekDays(Integer...)
	 * @see #addWeekDays(Collection)
	 */
	private List<Integer> weekDays;
	/**
	 * The list of values which corresponds to ordinal positions.
	 * @see #addOrdinals(Integer...)
	 * @see #addOrdinals(Collection)
	 */
	private List<Integer> ordinals;

	/**
	 * Default constructor. Initializes {@link #frequency} with {@link Frequency#DAILY} and {@link #interval} with 1.
	 */
	public AgendaBuilder() {
		frequency = Frequency.DAILY;
		interval = 1;
		hours = null;
		daysOfMonth = null;
		months = null;
		exceptions = null;
		minutes = null;
		seconds = null;
		weekNumbers = null;
		weekDays = null;
		ordinals = null;
	}

	/**
	 * Adds the given collection values in the {@link #ordinals} list.
	 * @param ordinals the collection to read.
	 * @return this instance for cascade calls.
	 */
	public AgendaBuilder addOrdinals(final Collection<Integer> ordinals) {
		if(ordinals != null && !ordinals.isEmpty()) {
			if(this.ordinals==null) {
				this.ordinals = new LinkedList<Integer>();
			}
			this.ordinals.addAll(ordinals);
		}
		return this;
	}

	/**
	 * Adds the given value in the {@link #months} list.
	 * @param value the value to use.
	 * @return this instance for cascade calls.
	 */
	public AgendaBuilder addMonths(final Integer ... value) {
		return addMonths(Arrays.asList(value));
	}

	/**
	 * Adds the given values in the {@link #seconds} list.
	 * @param value the values to use.
	 * @return this instance for cascade calls.
	 */
	public AgendaBuilder addSeconds(final Integer ... value) {
		return addSeconds(Arrays.asList(value));
	}

	/**
	 * Adds the given collection values in the {@link #minutes} list.
	 * @param minutes the collection to read.
	 * @return this instance for cascade calls.
	 */
	public AgendaBuilder addMinutes(final Collection<Integer> minutes) {
		if(minutes != null && !minutes.isEmpty()) {
			if(this.minutes==null) {
				this.minutes = new LinkedList<Integer>();
			}
			this.minutes.addAll(minutes);
		}
		return this;
	}


	/**
	 * Adds the given collection values in the {@link #weekNumbers} list.
	 * @param weekNumbers the collection to read.
	 * @return this instance for cascade calls.
	 */
	public AgendaBuilder addWeekNumbers(final Collection<Integer> weekNumbers) {
		if(weekNumbers != null && !weekNumbers.isEmpty()) {
			if(this.weekNumbers==null) {
				this.weekNumbers = new LinkedList<Integer>();
			}
			this.weekNumbers.addAll(weekNumbers);
		}
		return this;
	}

	/**
	 * Adds the given values in the {@link #weekDays} list.
	 * @param value the values to use.
	 * @return this instance for cascade calls.
	 */
	public AgendaBuilder addWeekDays(final Integer ... value) {
		return addWeekDays(Arrays.asList(value));
	}

	/**
	 * Adds the given values in the {@link #ordinals} list.
	 * @param value the values to use.
	 * @return this instance for cascade calls.
	 */
	public AgendaBuilder addOrdinals(final Integer ... value) {
		return addOrdinals(Arrays.asList(value));
	}

	/**
	 * Adds the given values in the {@link #minutes} list.
	 * @param minutes the values to use.
	 * @return this instance for cascade calls.
	 */
	public AgendaBuilder addMinutes(final Integer ... minutes) {
		return addMinutes(Arrays.asList(minutes));
	}

	/**
	 * Adds the given value in the {@link #hours} list.
	 * @param hours the value to use.
	 * @return this instance for cascade calls.
	 */
	public AgendaBuilder addHours(final Integer ... hours) {
		return addHours(Arrays.asList(hours));
	}

	/**
	 * Sets the LIMIT rule part.
	 * @param limit the maximum number of occurrences of the recurrence.
	 * @return this instance for cascade calls.
	 */
	public AgendaBuilder setLimit(final Integer limit) {
		this.limit = limit;
		return this;
	}

	/**
	 * Returns an instance of the {@link RecurrenceRule} taking in account the properties of this instance.
	 * @return the required {@link RecurrenceRule}
	 */
	public RecurrenceRule build() {
		return new RecurrenceRule(this);
	}

	/**
	 * Adds the given collection values in the {@link #weekDays} list.
	 * @param weekDays the collection to read.
	 * @return this instance for cascade calls.
	 */
	public AgendaBuilder addWeekDays(final Collection<Integer> weekDays) {
		if(weekDays != null && !weekDays.isEmpty()) {
			if(this.weekDays==null) {
				this.weekDays = new LinkedList<Integer>();
			}
			this.weekDays.addAll(weekDays);
		}
		return this;
	}

	/**
	 * Adds the given value in the {@link #months} list.
	 * @param months the value to use.
	 * @return this instance for cascade calls.
	 */
	public AgendaBuilder addMonths(final Collection<Integer> months) {
		if(months != null && !months.isEmpty()) {
			if(this.months==null) {
				this.months = new LinkedList<Integer>();
			}
			this.months.addAll(months);
		}
		return this;
	}

	/**
	 * Adds the given collection values in the {@link #weekNumbers} list.
	 * @param value the values to use.
	 * @return this instance for cascade calls.
	 */
	public AgendaBuilder addWeekNumbers(final Integer ... value) {
		return addWeekNumbers(Arrays.asList(value));
	}

	/**
	 * The basic interval between occurrences in the FREQ rule part.
	 * @param frequency the frequency to set
	 * @return this instance for cascade calls.
	 * @see Frequency
	 */
	public AgendaBuilder setFrequency(final Frequency frequency) {
		this.frequency = frequency;
		return this;
	}

	/**
	 * The INTERVAL rule part contains a positive integer representing the interval at which the recurrence rule repeats.
	 * <p>
	 * For example, the default value {@code 1} specifies each second for a secondly rule, every minute for a minutely rule, every hour for an hourly rule, every day for a daily rule, every week for a weekly rule, every month for a monthly rule and every year for a yearly rule.
	 * </p>
	 * @param interval the interval to set
	 * @return this instance for cascade calls.
	 */
	public AgendaBuilder setInterval(final Integer interval) {
		this.interval = interval;
		return this;
	}

	/**
	 * Adds the given weekdays, without ordinal, to the {@link #exceptions} list.
	 * @param values the weekdays to add.
	 * @return this instance for cascade calls.
	 */
	public AgendaBuilder setPositions(final Weekday... values) {
		return addPositions(Arrays.asList(values));
	}

	/**
	 * Adds the given weekdays, without ordinal, to the {@link #exceptions} list.
	 * @param values the weekdays to add.
	 * @return this instance for cascade calls.
	 */
	public AgendaBuilder addPositions(final Collection<Weekday> values) {
		for (final Weekday position : values) {
			addPosition(null, position);
		}
		return this;
	}

	/**
	 * Adds a rule made of the given ordinal and weekday to the {@link #exceptions} list.
	 * A {@code null} weekday is ignored.
	 * @param ordinal the ordinal of the weekday or {@code null}.
	 * @param position the weekday.
	 * @return this instance for cascade calls.
	 */
	public AgendaBuilder addPosition(final Integer ordinal, final Weekday position) {
		if(position != null) {
			if(exceptions == null) {
				exceptions = new LinkedList<WeekdayRule>();
			}
			exceptions.add(new WeekdayRule(ordinal, position));
		}
		return this;
	}

	/**
	 * Adds the given value in the {@link #daysOfMonth} list.
	 * @param value the value to use.
	 * @return this instance for cascade calls.
	 */
	public AgendaBuilder addDaysOfMonth(final Collection<Integer> value) {
		if(value != null && !value.isEmpty()) {
			if(daysOfMonth==null) {
				daysOfMonth = new LinkedList<Integer>();
			}
			daysOfMonth.addAll(value);
		}
		return this;
	}

	/**
	 * Adds the given values in the {@link #daysOfMonth} list.
	 * @param value the values to use.
	 * @return this instance for cascade calls.
	 */
	public AgendaBuilder addDaysOfMonth(final Integer ... value) {
		return addDaysOfMonth(Arrays.asList(value));
	}

	/**
	 * Adds the given collection values in the {@link #hours} list.
	 * @param hours the collection to read.
	 * @return this instance for cascade calls.
	 */
	public AgendaBuilder addHours(final Collection<Integer> hours) {
		if(hours != null && !hours.isEmpty()) {
			if(this.hours==null) {
				this.hours = new LinkedList<Integer>();
			}
			this.hours.addAll(hours);
		}
		return this;
	}

	/**
	 * Adds the given collection values in the {@link #seconds} list.
	 * @param seconds the collection to read.
	 * @return this instance for cascade calls.
	 */
	public AgendaBuilder addSeconds(final Collection<Integer> seconds) {
		if(seconds != null && !seconds.isEmpty()) {
			if(this.seconds==null) {
				this.seconds = new LinkedList<Integer>();
			}
			this.seconds.addAll(seconds);
		}
		return this;
	}

	/**
	 * The date and time that bounds the recurrence (UNTIL rule part).
	 * @param endDate the endDate to set
	 * @return this instance for cascade calls.
	 * @see #endDate
	 */
	public AgendaBuilder setEndDate(final CalendarDateTime endDate) {
		this.endDate = endDate!=null?new CalendarDateTime(endDate):null;
		return this;
	}

	// Accès du modèle construit aux valeurs réunies (RecurrenceRule(AgendaBuilder)).
	static Frequency frequency(AgendaBuilder b) { return b.frequency; }
	static Integer interval(AgendaBuilder b) { return b.interval; }
	static Integer occurrences(AgendaBuilder b) { return b.limit; }
	static CalendarDateTime endDate(AgendaBuilder b) { return b.endDate; }
	static List<Integer> bySecond(AgendaBuilder b) { return b.seconds; }
	static List<Integer> byMinute(AgendaBuilder b) { return b.minutes; }
	static List<Integer> byHour(AgendaBuilder b) { return b.hours; }
	static List<Integer> bySetPosition(AgendaBuilder b) { return b.ordinals; }
	static List<Integer> byMonthDay(AgendaBuilder b) { return b.daysOfMonth; }
	static List<Integer> byWeekNumber(AgendaBuilder b) { return b.weekNumbers; }
	static List<Integer> byMonth(AgendaBuilder b) { return b.months; }
	static List<Integer> byYearDay(AgendaBuilder b) { return b.weekDays; }
	static List<WeekdayRule> weekdays(AgendaBuilder b) { return b.exceptions; }
}
