package fr.pcsoft.wdjava.agenda;

/**
 * Type de donnée déclaré d'une valeur (paramètre VALUE de la RFC 5545, et les types propres à vCalendar 1.0).
 */
enum ComponentContext {
	BINARY("BINARY"), BOOLEAN("BOOLEAN"), CAL_ADDRESS("CAL-ADDRESS"), DATE("DATE"), DATE_TIME("DATE-TIME"), DURATION("DURATION"),
	FLOAT("FLOAT"), INTEGER("INTEGER"), PERIOD("PERIOD"), RECUR("RECUR"), TEXT("TEXT"), TIME("TIME"), URI("URI"), UTC_OFFSET("UTC-OFFSET"),
	URL("URL"), CONTENT_ID("CONTENT-ID"), CID("CID");

	private final String token;

	ComponentContext(String token) {
		this.token = token;
	}

	/**
	 * @return le type de nom donné (casse ignorée), ou {@code null}.
	 */
	public static ComponentContext get(String token) {
		for (ComponentContext c : values()) {
			if (c.token.equalsIgnoreCase(token)) {
				return c;
			}
		}
		return null;
	}
}
