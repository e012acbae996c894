/*
 * Date-time SOAP value stored as a Date, starting at the epoch. Subclasses change only the output
 * pattern: parsing always uses IsoDate's date-and-time mode, while toString formats with
 * getPattern. getValue returns this object, not the Date.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDDateHeure;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.kobjects.isodate.IsoDate;

/**
 * Valeur SOAP date et heure (xsd:dateTime), écrite et lue par DateMarshal sous sa forme ISO 8601.
 */
public class XsdDateTimeType extends BaseSoapValue {

	private Date value = new Date(0);

	/**
	 * @return le format ISO 8601 de la valeur
	 */
	protected String getPattern() {
		return "yyyy-MM-dd'T'HH:mm:ss";
	}

	@Override
	public boolean setValue(Object data) {
		super.setValue(data);
		if (data instanceof Date) {
			value = (Date) data;
		} else if (data instanceof XsdDateTimeType) {
			// Shares the other value's Date object rather than making a new one.
			value = ((XsdDateTimeType) data).value;
		} else {
			String s = data != null ? data.toString().trim() : "";
			// Blank or null text resets the value to the epoch without reaching IsoDate.
			value = s.length() > 0 ? IsoDate.stringToDate(s, IsoDate.DATE_AND_TIME) : new Date(0);
		}
		return true;
	}

	@Override
	public Object getValue() {
		return this;
	}

	@Override
	public Class getValueClass() {
		return getClass();
	}

	@Override
	public void assign(WDObjet objet) {
		super.assign(objet);
		WDDateHeure dateHeure = objet.checkType(WDDateHeure.class);
		if (dateHeure != null) {
			value = new Date(dateHeure.getTimeInMillis());
		} else {
			// For any other type, the object's text goes through setValue, which parses it as an
			// ISO date and time.
			setValue(objet.getString());
		}
	}

	@Override
	public WDObjet toWdObjet() {
		return new WDDateHeure(value);
	}

	@Override
	public String toString() {
		return new SimpleDateFormat(getPattern(), Locale.ROOT).format(value);
	}

	@Override
	public void reset() {
		value = new Date(0);
	}

	@Override
	public void release() {
	}
}
