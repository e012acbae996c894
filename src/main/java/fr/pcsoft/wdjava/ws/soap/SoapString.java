/*
 * Wraps a text value as a SOAP value. It converts between wire data, WDObjet strings and WDChaine.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SoapString
extends BaseSoapValue {

	private String value;

	public SoapString() {
		super();
		value = "";
	}

	@Override
	public boolean setValue(Object data) {
		super.setValue( data);
		// An element with no properties reads as an empty string, not as the SoapObject's own
		// text. Null also becomes an empty string.
		if ((data instanceof SoapObject) && (((SoapObject) data).getPropertyCount() == 0)) {
			value = "";
		} else {
			value = (data != null ? data.toString() : "");
		}
		return true;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public void reset() {
		// reset keeps the value usable as an empty string, while release drops it to null. After
		// release, toString and toWdObjet see null.
		value = "";
	}

	@Override
	public void release() {
		value = null;
	}

	@Override
	public Class getValueClass() {
		return PropertyInfo.STRING_CLASS;
	}

	@Override
	public WDObjet toWdObjet() {
		return new WDChaine(value);
	}

	@Override
	public void assign(WDObjet objet) {
		super.assign( objet);
		value = objet.getString();
	}

	@Override
	public String toString() {
		return value;
	}
}
