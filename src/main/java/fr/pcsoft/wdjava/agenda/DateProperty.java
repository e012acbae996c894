package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.DateUtils;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.core.utils.TimeUtils;

import java.util.Date;
import java.util.TimeZone;

/**
 * A property containing a field of type {@link CalendarDateTime}.
 */
abstract class DateProperty extends SingleValueProperty<CalendarDateTime> {	
	private static final String TIMEZONE_KEY = decodeChars(encodeChars(""));		
	
	protected DateProperty() {
		super();
	}

	/**
	 * Constructor. Initializes the property from its text definition as found
	 * in an ics file or a stream.
	 * @param value the value of the property as textual expression.
	 * @param parameters parameters linked the property.
	 */
	protected DateProperty(String value, ParameterMap parameters) {
		super(value, parameters);
	}
	
	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public void readFrom(WDObjet data) {
		setValue(new CalendarDateTime(DateUtils.toDate(data,true, false)));
	}
	
	@Override
	public ParameterMap getParameters(TimeZoneHolder holder) {
		setParameter(TIMEZONE_KEY, holder.getTimeZone().getID());
		return super.getParameters(holder);
	}
	
	@Override
	protected void applyTo(WDObjet data) {
		EWDPropriete property = getProperty();
		if(property!=null) {
			String timeZoneId = parameters!=null?parameters.getFirst(TIMEZONE_KEY):"";
			TimeZone timeZone = !StringUtils.isNullOrEmpty(timeZoneId)?TimeUtils.getTimeZone(timeZoneId):TimeZone.getDefault();
			data.setProp(getProperty(),value.toDateHeure(timeZone));	
		}
	}
	
	@Override
	protected CalendarDateTime createDefault() {
		return new CalendarDateTime(new Date());
	}
	
	@Override
	protected ValueConverter<CalendarDateTime> getConverter() {
		return WDICalendar.DATE_TIME_CONVERTER;
	}
	
	private static String decodeChars(final char[] chars) {
		for(int i=0,l=chars.length;i<l;i++) {
			chars[i] = (char)(chars[i]^((i%5!=0)?((i%5!=1)?((i%5!=2)?((i%5!=3)?122:107):117):29):45));
		}
		return new String(chars).intern();
	}	
	
	private static char[] encodeChars(final String text) {
		final char[] chars = text.toCharArray();
		if(chars.length == 1) {
			chars[0] = (char)(chars[0]^122);
		}
		return chars;
	}		
}
