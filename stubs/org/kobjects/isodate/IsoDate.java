// Replaces org.kobjects.isodate.IsoDate, an outside library that no reachable registry serves: reads the ISO 8601
// text of an XML Schema date, time or dateTime ("2024-03-01", "13:45:00", "2024-03-01T13:45:00.250+01:00", "...Z").
// Without a zone the time is local.
package org.kobjects.isodate;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class IsoDate
{
	public static final int DATE_AND_TIME = 3;

	/** type: DATE_AND_TIME, the one kind that the callers read: a date, a time, or both joined by 'T'. */
	public static Date stringToDate(String text, int type)
	{
		text = text.trim();
		int[] fields = { 1970, 0, 1, 0, 0, 0, 0 }; // year, month, day, hour, minute, second, millisecond
		int pos = 0;
		boolean hasDate = text.length() >= 10 && text.charAt(4) == '-';
		if (hasDate)
		{
			fields[0] = Integer.parseInt(text.substring(0, 4));
			fields[1] = Integer.parseInt(text.substring(5, 7)) - 1;
			fields[2] = Integer.parseInt(text.substring(8, 10));
			pos = text.length() > 10 && text.charAt(10) == 'T' ? 11 : 10;
		}
		if (text.length() >= pos + 8 && text.charAt(pos + 2) == ':')
		{
			for (int i = 0; i < 3; i++)
				fields[3 + i] = Integer.parseInt(text.substring(pos + 3 * i, pos + 3 * i + 2));
			pos += 8;
			if (pos < text.length() && text.charAt(pos) == '.')
			{
				int end = pos + 1;
				while (end < text.length() && Character.isDigit(text.charAt(end)))
					end++;
				// fraction of a second, to the millisecond
				fields[6] = (int) Math.round(Double.parseDouble("0" + text.substring(pos, end)) * 1000);
				pos = end;
			}
		}
		// what is left is the zone: Z or +hh:mm / -hh:mm
		String zone = text.substring(pos);
		Calendar c = Calendar.getInstance(zone.length() == 0 ? TimeZone.getDefault()
				: TimeZone.getTimeZone(zone.equals("Z") ? "GMT" : "GMT" + zone));
		c.clear();
		c.set(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5]);
		c.set(Calendar.MILLISECOND, fields[6]);
		return c.getTime();
	}
}
