/*
 * Builds a dotted version string from entries in the BUILD section of the application properties,
 * and reads the build number from one of those entries. The key names and a suffix come from a
 * static table, filled once when the class loads by passing each literal through the XOR routine
 * below.
 */
package fr.pcsoft.wdjava.core.build;

import fr.pcsoft.wdjava.core.application.AppProperties;
import fr.pcsoft.wdjava.core.application.AppPropertySection;

public final class BuildInfo
{
	private static final String[] strings = new String[] { decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")) };

	public static String getVersion()
	{
		StringBuilder sb = new StringBuilder(8);
		sb.append(AppProperties.getString(AppPropertySection.BUILD, strings[3], "")).append('.');
		sb.append(AppProperties.getString(AppPropertySection.BUILD, strings[5], "")).append('.');
		sb.append(AppProperties.getString(AppPropertySection.BUILD, strings[2], "")).append('.');
		sb.append(AppProperties.getString(AppPropertySection.BUILD, strings[1], ""));
		// When this boolean entry is true, a fixed suffix from the table is appended after the
		// last part.
		if (AppProperties.getBoolean(AppPropertySection.BUILD, strings[4], false))
			sb.append(strings[0]);
		return sb.toString();
	}

	public static int getBuildNumber()
	{
		// Reads the same key as the first version part, parsed as an int, with 0 as the default.
		return AppProperties.getInt(AppPropertySection.BUILD, strings[3], 0);
	}

	private static String decode(char[] l)
	{
		for (int idx = 0, len = l.length; idx < len; idx++)
		{
			switch (idx % 5)
			{
				case 0:
					l[idx] ^= 62;
					break;
				case 1:
					l[idx] ^= 71;
					break;
				case 2:
					l[idx] ^= 16;
					break;
				case 3:
					l[idx] ^= 125;
					break;
				default:
					l[idx] ^= 96;
					break;
			}
		}
		return new String(l).intern();
	}

	private static char[] toXorChars(String v)
	{
		char[] l = v.toCharArray();
		if (l.length == 1)
			l[0] ^= 0x60;
		return l;
	}
}
