/*
 * Holds an XML Schema duration as separate signed-free components plus a sign flag. setValue
 * parses the lexical form, assign and toWdObjet convert to and from WDDuree, and toString writes
 * it back out. Conversion to WDDuree folds years and months into days using fixed 360-day years
 * and 30-day months. Error texts come from a string table decoded at class load.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.types.WDDuree;

public class SoapDuration
extends BaseSoapValue {

	/**
	 * Indexed by setValue for parse error texts and by toString for the separator between days and
	 * hours.
	 */
	private static final String[] errorMessages;

	private int years;

	private int months;

	private int days;

	private int hours;

	private int minutes;

	private int seconds;

	private int milliseconds;

	private boolean negative;

	/**
	 * Fixed calendar used only for day conversion. One year is 12 months of 30 days, so the split
	 * in assign and the sum in toWdObjet undo each other.
	 */
	private static final int DAYS_PER_YEAR = 360;

	private static final int DAYS_PER_MONTH = 30;

	public SoapDuration() {
		years = 0;
		months = 0;
		days = 0;
		hours = 0;
		minutes = 0;
		seconds = 0;
		milliseconds = 0;
		negative = false;
	}

	/**
	 * Parses a duration of the form [-|+]PnYnMnDTnHnMn.nS. On a malformed value
	 * the error is logged and the duration is reset to zero.
	 */
	@Override
	public boolean setValue(Object value) {
		super.setValue( value);
		// Null becomes an empty string, which the next check rejects.
		String sValue = (value != null ? value.toString() : "");
		try {
			if (sValue.equals("")) {
				throw new IllegalArgumentException(errorMessages[13]);
			}
			int length = sValue.length();
			// The empty check above makes charAt(0) safe. An optional sign comes first and must be
			// followed by 'P'.
			char firstChar = sValue.charAt(0);
			int currentIndex = 0;
			boolean bNegative = false;
			if (firstChar == '-') {
				currentIndex = 1;
				bNegative = true;
			} else if (firstChar == '+') {
				currentIndex = 1;
			}
			if (sValue.charAt(currentIndex) != 'P') {
				throw new IllegalArgumentException(errorMessages[11]);
			}
			currentIndex++;
			StringBuilder sb = new StringBuilder();
			// -1 marks a component not yet seen, so a repeat can be detected. A component that
			// never appears becomes 0 at the end.
			int tempYears = -1;
			int tempMonths = -1;
			int tempDays = -1;
			int tempHours = -1;
			int tempMinutes = -1;
			int tempSeconds = -1;
			// The integer read before a '.', kept until the 'S' that closes the fraction. It is -1
			// when no fraction is open.
			int wholeSeconds = -1;
			int tempMilliseconds = -1;
			boolean afterT = false;
			while (currentIndex < length) {
				char c = sValue.charAt(currentIndex);
				if (Character.isDigit(c)) {
					sb.append(c);
				} else if (c == 'T') {
					if (afterT) {
						throw new IllegalArgumentException(errorMessages[15]);
					}
					afterT = true;
				} else {
					int number = 0;
					if (wholeSeconds >= 0) {
						// Scales the fraction to milliseconds by padding with zeros and cutting to
						// three digits. For example, "PT1.5S" gives "5000", which is cut to "500",
						// and "1.23456" gives 234.
						sb.append("000").setLength(3);
					}
					if (sb.length() > 0) {
						try {
							number = Integer.parseInt(sb.toString());
						} catch (NumberFormatException e) {
							throw new IllegalArgumentException(errorMessages[6]);
						}
						sb.setLength(0);
					}
					// a '.' was read: the number is the fractional part of the seconds
					if (wholeSeconds >= 0) {
						// Inside a fraction the only valid closing designator is 'S', and seconds
						// must be in the time part and not set already.
						if (c != 'S') {
							throw new IllegalArgumentException(errorMessages[20]);
						}
						if (!afterT) {
							throw new IllegalArgumentException(errorMessages[0]);
						}
						if (tempSeconds != -1) {
							throw new IllegalArgumentException(errorMessages[5]);
						}
						tempSeconds = wholeSeconds;
						tempMilliseconds = number;
						wholeSeconds = -1;
					} else if (c == '.') {
						wholeSeconds = number;
					} else if (afterT) {
						// Time part order is H, then M, then S. A designator is rejected if it
						// repeats or if a later one was already set.
						if ((c == 'Y') || (c == 'D')) {
							throw new IllegalArgumentException(errorMessages[17]);
						}
						if (c == 'H') {
							if (tempHours != -1) {
								throw new IllegalArgumentException(errorMessages[3]);
							}
							if (tempMinutes != -1) {
								throw new IllegalArgumentException(errorMessages[1]);
							}
							if (tempSeconds != -1) {
								throw new IllegalArgumentException(errorMessages[16]);
							}
							tempHours = number;
						} else if (c == 'M') {
							if (tempMinutes != -1) {
								throw new IllegalArgumentException(errorMessages[9]);
							}
							if (tempSeconds != -1) {
								throw new IllegalArgumentException(errorMessages[8]);
							}
							tempMinutes = number;
						} else if (c == 'S') {
							if (tempSeconds != -1) {
								throw new IllegalArgumentException(errorMessages[5]);
							}
							tempSeconds = number;
							tempMilliseconds = 0;
						}
					} else {
						// Date part order is Y, then M, then D, checked the same way.
						if ((c == 'H') || (c == 'S')) {
							throw new IllegalArgumentException(errorMessages[10]);
						}
						if (c == 'Y') {
							if (tempYears != -1) {
								throw new IllegalArgumentException(errorMessages[14]);
							}
							if (tempMonths != -1) {
								throw new IllegalArgumentException(errorMessages[19]);
							}
							if (tempDays != -1) {
								throw new IllegalArgumentException(errorMessages[2]);
							}
							tempYears = number;
						} else if (c == 'M') {
							if (tempMonths != -1) {
								throw new IllegalArgumentException(errorMessages[18]);
							}
							if (tempDays != -1) {
								throw new IllegalArgumentException(errorMessages[7]);
							}
							tempMonths = number;
						} else if (c == 'D') {
							if (tempDays != -1) {
								throw new IllegalArgumentException(errorMessages[12]);
							}
							tempDays = number;
						}
					}
				}
				currentIndex++;
			}
			// Fields are assigned only after the whole string parses, so a failure leaves nothing
			// half-updated.
			years = ((tempYears == -1) ? 0 : tempYears);
			months = ((tempMonths == -1) ? 0 : tempMonths);
			days = ((tempDays == -1) ? 0 : tempDays);
			hours = ((tempHours == -1) ? 0 : tempHours);
			minutes = ((tempMinutes == -1) ? 0 : tempMinutes);
			seconds = ((tempSeconds == -1) ? 0 : tempSeconds);
			milliseconds = ((tempMilliseconds == -1) ? 0 : tempMilliseconds);
			negative = bNegative;
		} catch (IllegalArgumentException e) {
			// A malformed value is logged and zeroed instead of propagating, and the method still
			// returns true.
			DebugLog.error(errorMessages[4] + e.getMessage(), e);
			years = 0;
			months = 0;
			days = 0;
			hours = 0;
			minutes = 0;
			seconds = 0;
			milliseconds = 0;
			negative = false;
		}
		return true;
	}

	@Override
	public void assign(WDObjet objet) {
		super.assign( objet);
		WDDuree duree = ByteDecoder.toDuree(objet);
		// Splits total days into years, months and days. For example, 400 days becomes 1 year,
		// (400-360)/30 = 1 month and 400-360-30 = 10 days.
		years = duree.getDays() / DAYS_PER_YEAR;
		months = (duree.getDays() - years * DAYS_PER_YEAR) / DAYS_PER_MONTH;
		days = duree.getDays() - years * DAYS_PER_YEAR - months * DAYS_PER_MONTH;
		hours = duree.getHours();
		minutes = duree.getMinutes();
		seconds = duree.getSeconds();
		milliseconds = duree.getMilliseconds();
		negative = duree.isNegative();
	}

	@Override
	public WDObjet toWdObjet() {
		// Recombines into total days. For the example above, 1*360 + 1*30 + 10 = 400. The last
		// argument passes the sign as -1 or 1.
		return new WDDuree(years * DAYS_PER_YEAR + months * DAYS_PER_MONTH + days, hours, minutes, seconds, milliseconds, (negative ? -1 : 1));
	}

	@Override
	public String toString() {
		StringBuilder xmlDuration = new StringBuilder();
		if (negative) {
			xmlDuration.append('-');
		}
		xmlDuration.append('P');
		// Every component is written, even when it is zero, so the output always has all six
		// designators.
		xmlDuration.append(years);
		xmlDuration.append('Y');
		xmlDuration.append(months);
		xmlDuration.append('M');
		xmlDuration.append(days);
		xmlDuration.append(errorMessages[21]);
		xmlDuration.append(hours);
		xmlDuration.append('H');
		xmlDuration.append(minutes);
		xmlDuration.append('M');
		xmlDuration.append(seconds);
		// The fraction is written only when it is nonzero, passed to formatDigits with width 3.
		if (milliseconds != 0) {
			xmlDuration.append('.');
			xmlDuration.append(ByteDecoder.formatDigits(milliseconds, 3));
		}
		xmlDuration.append('S');
		return xmlDuration.toString();
	}

	@Override
	public void reset() {
		years = 0;
		months = 0;
		days = 0;
		hours = 0;
		minutes = 0;
		seconds = 0;
		milliseconds = 0;
		negative = false;
	}

	@Override
	public Object getValue() {
		// The duration object itself serves as the value, which matches getValueClass returning
		// this class.
		return this;
	}

	@Override
	public Class getValueClass() {
		return getClass();
	}

	// XORs each char with a five-value repeating key
	private static String decryptChars(char[] values) {
		int length = values.length;
		for (int index = 0; length > index; ++index) {
			char value = values[index];
			int keyIndex = index % 5;
			char keyValue = 0;
			switch (keyIndex) {
				case 0: {
					keyValue = 93;
					break;
				}
				case 1: {
					keyValue = 52;
					break;
				}
				case 2: {
					keyValue = 21;
					break;
				}
				case 3: {
					keyValue = 11;
					break;
				}
				default: {
					keyValue = 13;
					break;
				}
			}
			values[index] = (char) (value ^ keyValue);
		}

		return (new String(values)).intern();
	}

	private static char[] stringToChars(String value) {
		char[] values = value.toCharArray();
		if (values.length == 1) {
			int index = 0;
			// Single-char entries get an extra XOR with 13 here before the repeating key is
			// applied.
			values[index] ^= 13;
		}

		return values;
	}

	@Override
	public void release() {
	}
	
	static {
		// All 22 table entries are decoded once at class load. The index of each entry is what
		// setValue and toString rely on.
		String[] values = {decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars("")), decryptChars(stringToChars(""))};
		errorMessages = values;
	}
}
