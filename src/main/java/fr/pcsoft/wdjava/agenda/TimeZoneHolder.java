/*
 * Holds the time zone that date properties write out as a parameter. It starts with the JVM
 * default zone and can be replaced by a zone object or by an ID.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.utils.TimeUtils;

import java.util.TimeZone;

final class TimeZoneHolder {
	private TimeZone timeZone;
	
	TimeZoneHolder() {
		this.timeZone = TimeZone.getDefault();
	}
	
	public final TimeZone getTimeZone() {
		return timeZone;
	}
	
	public final void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}

	public final void setTimeZoneId(String timeZoneId) {
		this.timeZone = TimeUtils.getTimeZone(timeZoneId);
	}
}
