/*
 * Same pattern as SoapInteger, but for a 64-bit long. Data comes in through setValue or assign and
 * goes out as a WDEntier8 or as the ksoap2 long type.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier8;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SoapLong
extends BaseSoapValue {

	private long value;

	public SoapLong() {
		value = 0L;
	}

	@Override
	public boolean setValue(Object data) {
		super.setValue( data);
		if (data instanceof Number) {
			value = ((Number) data).longValue();
		}
		// An empty SoapObject gives 0. Otherwise, non-null data is parsed from its text by
		// ByteDecoder.parseLong, and null gives 0.
		if ((data instanceof SoapObject) && (((SoapObject) data).getPropertyCount() == 0)) {
			value = 0L;
		} else {
			value = (data != null ? ByteDecoder.parseLong(data.toString()) : 0L);
		}
		return true;
	}

	@Override
	public void assign(WDObjet objet) {
		super.assign( objet);
		value = objet.getLong();
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public WDObjet toWdObjet() {
		return new WDEntier8(value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

	@Override
	public Class getValueClass() {
		return PropertyInfo.LONG_CLASS;
	}

	@Override
	public void reset() {
		value = 0L;
	}

	@Override
	public void release() {
	}
}
