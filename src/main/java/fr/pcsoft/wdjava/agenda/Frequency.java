package fr.pcsoft.wdjava.agenda;

/**
 * Fréquence d'une règle de récurrence (partie FREQ). Les noms sont ceux de la RFC 5545.
 */
enum Frequency {
	SECONDLY, MINUTELY, HOURLY, DAILY, WEEKLY, MONTHLY, YEARLY
}
