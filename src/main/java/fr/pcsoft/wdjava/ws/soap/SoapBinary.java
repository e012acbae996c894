/*
 * Binary SOAP value held as a byte array. setValue keeps a byte[] unchanged and converts anything
 * else from its string through StringUtils.toByteArray. Null gives an empty array.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.utils.StringUtils;

/**
 * Valeur SOAP binaire (xsd:base64Binary), écrite et lue en base64 par ByteArrayMarshal.
 */
public class SoapBinary extends BaseSoapValue {

	private byte[] value = new byte[0];

	@Override
	public boolean setValue(Object data) {
		super.setValue(data);
		if (data instanceof byte[]) {
			value = (byte[]) data;
		} else {
			value = data != null ? StringUtils.toByteArray(data.toString()) : new byte[0];
		}
		return true;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public Class getValueClass() {
		return byte[].class;
	}

	@Override
	public void assign(WDObjet objet) {
		super.assign(objet);
		value = objet.getDonneeBinaire();
	}

	@Override
	public WDObjet toWdObjet() {
		return new WDBuffer(value);
	}

	/**
	 * reset leaves an empty array, while release sets it to null, so getValue after release
	 * returns null.
	 */
	@Override
	public void reset() {
		value = new byte[0];
	}

	@Override
	public void release() {
		value = null;
	}
}
