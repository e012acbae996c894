/*
 * Base for list properties whose items are text, read and written through the text converter. From
 * WINDEV, readFrom splits a string into columns and appends each column as an item. applyTo joins
 * the items back with a separator string and sets the result on the WINDEV property.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.utils.StringUtils;

/**
 * A property containing a list of strings.
 * @see #items
 */
abstract class StringListProperty extends ListProperty<String> {  
	private static final String SEPARATOR_TEXT = decodeChars(encodeChars(""));	
	
	public StringListProperty() {
		super();
	}

	public StringListProperty(final String values,final ParameterMap parameters) {
		super(values, parameters);
	}
	
	@Override
	protected ValueConverter<String> getConverter() {
		return WDICalendar.TEXT_CONVERTER;
	}
	
	@Override
	public void readFrom(WDObjet data) {
		String value = data.getString();
		// A null or empty string adds no items. Existing items are kept, because readFrom only
		// appends.
		if(StringUtils.isNullOrEmpty(value)) {
			return;
		}
		final String[] categories = StringUtils.splitColumns(value);
		if(categories!=null&&categories.length>0) {
			for (String category : categories) {
				addItem(category);
			}
		}
	}
	
	@Override
	protected void applyTo(WDObjet data) {
		EWDPropriete property = getProperty();
		if(property!=null) {
			StringBuilder result = new StringBuilder();
			for (String item : items) {
				// The separator goes only between items, so one item gives just that item and no
				// items give an empty string.
				if(result.length()>0) {
					result.append(SEPARATOR_TEXT);
				}
				result.append(item);
			}
			data.setProp(property ,result.toString() );
		}	
	}
	
	private static String decodeChars(final char[] chars) {
		for(int i=0,l=chars.length;i<l;i++) {
			chars[i] = (char)(chars[i]^((i%5!=0)?((i%5!=1)?((i%5!=2)?((i%5!=3)?63:21):13):125):127));
		}
		return new String(chars).intern();
	}	
	
	private static char[] encodeChars(final String text) {
		final char[] chars = text.toCharArray();
		if(chars.length == 1) {
			chars[0] = (char)(chars[0]^63);
		}
		return chars;
	}	
}
