package fr.pcsoft.wdjava.agenda;

/**
 * Encodage d'une valeur (paramètre ENCODING), qu'un document vCalendar 1.0 peut donner sans nom de paramètre.
 */
enum ParameterKind {
	BIT7("7BIT"), BIT8("8BIT"), BASE64("BASE64"), QUOTED_PRINTABLE("QUOTED-PRINTABLE");

	private final String token;

	ParameterKind(String token) {
		this.token = token;
	}

	/**
	 * @return l'encodage de nom donné (casse ignorée), ou {@code null}.
	 */
	public static ParameterKind get(String token) {
		for (ParameterKind k : values()) {
			if (k.token.equalsIgnoreCase(token)) {
				return k;
			}
		}
		return null;
	}
}
