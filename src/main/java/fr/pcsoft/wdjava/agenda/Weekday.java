package fr.pcsoft.wdjava.agenda;

import java.util.Calendar;

/**
 * Jour de la semaine d'une règle de récurrence : le nom est l'abréviation de la RFC 5545.
 */
enum Weekday {
	MO(Calendar.MONDAY), TU(Calendar.TUESDAY), WE(Calendar.WEDNESDAY), TH(Calendar.THURSDAY), FR(Calendar.FRIDAY), SA(Calendar.SATURDAY), SU(Calendar.SUNDAY);

	private final int calendarConstant;

	Weekday(int calendarConstant) {
		this.calendarConstant = calendarConstant;
	}

	public String getAbbreviation() {
		return name();
	}

	/**
	 * @return la constante {@link Calendar#DAY_OF_WEEK} du jour.
	 */
	public int getCalendarConstant() {
		return calendarConstant;
	}

	/**
	 * @return le jour d'abréviation donnée (casse ignorée), ou {@code null}.
	 */
	public static Weekday valueOfAbbr(String abbr) {
		for (Weekday day : values()) {
			if (day.name().equalsIgnoreCase(abbr)) {
				return day;
			}
		}
		return null;
	}

	/**
	 * @param number numéro du jour dans la semaine du langage (1 lundi ... 7 dimanche).
	 * @return le jour, ou {@code null} hors de 1..7.
	 */
	public static Weekday valueOfDayNumber(int number) {
		return number >= 1 && number <= 7 ? values()[number - 1] : null;
	}
}
