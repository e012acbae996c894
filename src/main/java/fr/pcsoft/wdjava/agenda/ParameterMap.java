package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.utils.MultiValueMap;

/**
 * A map containing parameters used to enrich a property value.
 * <p>
 * For example, it contains the time zone ID of a date or the common name of a person.
 * </p>
 */
final class ParameterMap extends MultiValueMap<String,String> {
	public static final String refKey = decodeChars(encodeChars(""));
	public static final String nameKey = decodeChars(encodeChars(""));	
	public static final String valueKey = decodeChars(encodeChars(""));	
	public static final String typeKey = decodeChars(encodeChars(""));	
	public static final String labelKey = decodeChars(encodeChars(""));
	
	public ParameterMap() {
		super(0);
	}

	/**
	 * Looks up the context whose ID is stored under {@link #refKey}.
	 * @return the context or {@code null} if there is no ID.
	 */
	public ComponentContext findCalendar() {
		ComponentContext result = null;
		final String id = getFirst(refKey);
		if(id!=null) {
			result = ComponentContext.get(id);
		}
		return result;
	}
	
	private static String decodeChars(final char[] chars) {
		for(int i=0,l=chars.length;i<l;i++) {
			chars[i] = (char)(chars[i]^((i%5!=0)?((i%5!=1)?((i%5!=2)?((i%5!=3)?106:48):31):112):11));
		}
		return new String(chars).intern();
	}	
	
	private static char[] encodeChars(final String text) {
		final char[] chars = text.toCharArray();
		if(chars.length == 1) {
			chars[0] = (char)(chars[0]^106);
		}
		return chars;
	}	
}
