/*
 * Builds organizer properties from parsed iCalendar lines. PersonProperty.normalizeName unescapes
 * the value text and reduces it to its address part. The common name is read from the parameters,
 * or is an empty string when there are no parameters.
 */
package fr.pcsoft.wdjava.agenda;

class OrganizerFactory implements PropertyFactory<WDICalendar.Organizer> {
	private static final String COMMON_NAME_KEY = decodeChars(encodeChars(""));
	
	@Override
	public WDICalendar.Organizer create(String value,ComponentContext context,ParameterMap parameters) {
		String email = PersonProperty.normalizeName(value);
		// When parameters exist but have no entry under the key, getFirst gives null rather than
		// the empty string.
		String commonName = parameters!=null?parameters.getFirst(COMMON_NAME_KEY):"";
		return new WDICalendar.Organizer(commonName,email);
	}
	
	/**
	 * Gives an organizer with no parsed text behind it.
	 */
	@Override
	public WDICalendar.Organizer create() {
		return new WDICalendar.Organizer();
	}
	
	private static String decodeChars(final char[] chars) {
		for(int i=0,l=chars.length;i<l;i++) {
			chars[i] = (char)(chars[i]^((i%5!=0)?((i%5!=1)?((i%5!=2)?((i%5!=3)?76:105):81):103):62));
		}
		return new String(chars).intern();
	}	
	
	private static char[] encodeChars(final String text) {
		final char[] chars = text.toCharArray();
		if(chars.length == 1) {
			chars[0] = (char)(chars[0]^76);
		}
		return chars;
	}		
}
