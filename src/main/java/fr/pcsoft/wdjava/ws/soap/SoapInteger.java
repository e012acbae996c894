/*
 * Wraps a 32-bit integer as a SOAP value. setValue reads it from wire data, assign takes it from a
 * WDObjet, and toWdObjet returns it as a WDEntier4.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SoapInteger
extends BaseSoapValue {

	private int value;

	public SoapInteger() {
		value = 0;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public Class getValueClass() {
		// Reports ksoap2's integer type so the serializer treats the value as an int.
		return PropertyInfo.INTEGER_CLASS;
	}

	@Override
	public boolean setValue(Object data) {
		super.setValue( data);
		if (data instanceof Number) {
			value = ((Number) data).intValue();
		}
		// A SoapObject with no properties stands for an empty element and gives 0. Any other
		// non-null data is parsed from its toString, and null gives 0.
		if ((data instanceof SoapObject) && (((SoapObject) data).getPropertyCount() == 0)) {
			value = 0;
		} else {
			value = (data != null ? ByteDecoder.parseInt(data.toString()) : 0);
		}
		return true;
	}

	@Override
	public WDObjet toWdObjet() {
		return new WDEntier4(value);
	}

	@Override
	public void assign(WDObjet objet) {
		super.assign( objet);
		value = objet.getInt();
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

	@Override
	public void reset() {
		value = 0;
	}

	@Override
	public void release() {
	}
}
