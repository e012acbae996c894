package fr.pcsoft.wdjava.agenda;

class DateTextConverter implements ValueConverter<CalendarDateTime> {
	
	@Override
	public CalendarDateTime parse(final String text) {
		return CalendarDateTime.parse(text);
	}

	/**
	 * Formats the {@link CalendarDateTime} in a {@link String}, with its time part when it has one.
	 */
	@Override
	public String format(final CalendarDateTime value) {
		return value.format(value.isTimeIncluded(), false);
	}
}
