/*
 * Base for properties that hold a person as a NameValuePair of common name and email. A value
 * comes either from text through the person converter or from a WINDEV string through readFrom.
 * toString joins the two parts with a tab, and applyTo writes that string to the WINDEV property.
 * getParameters adds the common name as a parameter before the map is returned. The default value
 * is null, so a property built with the no-argument constructor stays empty until a value is set.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

abstract class PersonProperty extends SingleValueProperty<NameValuePair> {
	private static final String keys[] = 
		{
			/* 0 */ decodeChars(encodeChars("")),
			/* 1 */ decodeChars(encodeChars(""))			
		};		
	
	public PersonProperty(String commonName, String email) {
		super(); 
		value = new NameValuePair(commonName, email);	
	}


	protected PersonProperty() {
		super();
	}

	@Override
	protected NameValuePair createDefault() {
		return null;
	}
	@Override
	protected ValueConverter<NameValuePair> getConverter() {
		return WDICalendar.PERSON_CONVERTER;
	}
	
	@Override
	public void readFrom(WDObjet data) {
		this.value = WDICalendar.PERSON_CONVERTER.parse(data.getString()) ;
	}	
	
	private static String decodeChars(final char[] chars) {
		for(int i=0,l=chars.length;i<l;i++) {
			chars[i] = (char)(chars[i]^((i%5!=0)?((i%5!=1)?((i%5!=2)?((i%5!=3)?105:7):32):27):59));
		}
		return new String(chars).intern();
	}	
	
	private static char[] encodeChars(final String text) {
		final char[] chars = text.toCharArray();
		if(chars.length == 1) {
			chars[0] = (char)(chars[0]^105);
		}
		return chars;
	}

	/**
	 * Unescapes the text, then keeps the first capturing group of the first match of the pattern
	 * in keys[0]. When nothing matches, the whole unescaped text is returned.
	 */
	protected static String normalizeName(String name) {
		name = WDICalendar.unescape(name);			
		Matcher matcher = Pattern.compile(keys[0]).matcher(name);
		if(matcher.find()) {
			name = matcher.group(1);
		}
		return name;	
	}

	@Override
	public String toString() {
		final NameValuePair value = getStoredValue();
		if(value!=null) {
			String name = value.getName();
			String email = value.getValue();
			boolean hasName = !StringUtils.isNullOrEmpty((name));
			boolean hasEmail  = !StringUtils.isNullOrEmpty((email));
			// With both parts set the result is the name, a tab, then the email. With one part set
			// it is that part alone, and with neither it is an empty string.
			if(hasEmail&&hasName) {
				return name + "\t" + email;
			}
			if(hasEmail) {
				return email;
			}
			if(hasName){
				return name;
			}
		}
		return "";
	}

	@Override
	public boolean isEmpty() {
		return getStoredValue() == null || (StringUtils.isNullOrEmpty(getStoredValue().getName()) && StringUtils.isNullOrEmpty(getStoredValue().getValue()));
	}

	@Override
	protected void applyTo(WDObjet data) {
		EWDPropriete property = getProperty();
		if(property!=null) {       
			data.setProp(property ,toString() );
		}	
	}	
	
	@Override
	public ParameterMap getParameters(TimeZoneHolder holder) {
		NameValuePair value = getStoredValue();
		// Only a non-empty common name is written as a parameter.
		if(value!=null&&!StringUtils.isNullOrEmpty(value.getName())) {
			setParameter(keys[1], value.getName());
		}
		return super.getParameters(holder); 
	}	
}
