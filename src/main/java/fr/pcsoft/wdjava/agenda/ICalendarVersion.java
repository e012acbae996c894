package fr.pcsoft.wdjava.agenda;

/**
 * Version du format d'un document (propriété VERSION) : vCalendar 1.0 ou iCalendar 2.0.
 */
enum ICalendarVersion {
	V1_0("1.0"), V2_0("2.0");

	private final String version;

	ICalendarVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * @return la version de texte donné (espaces ignorés), ou {@code null}.
	 */
	public static ICalendarVersion get(String text) {
		for (ICalendarVersion v : values()) {
			if (text != null && v.version.equals(text.trim())) {
				return v;
			}
		}
		return null;
	}
}
