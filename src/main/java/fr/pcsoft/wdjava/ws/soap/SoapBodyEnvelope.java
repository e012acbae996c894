/*
 * Serializes the outgoing SOAP body for ksoap2. It uses the marshal registered for the body's type
 * when there is one, and otherwise writes the body as an object tree. Anything it cannot write
 * stops serialization with a runtime error.
 */
package fr.pcsoft.wdjava.ws.soap;

import java.io.IOException;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlSerializer;

class SoapBodyEnvelope extends SoapSerializationEnvelope {
	
	/**
	 * Stored by the constructor for this envelope.
	 */
	final SoapRequest request;
	
	private static final String unsupportedBodyPrefix;

	@Override
	public void writeBody(XmlSerializer out) throws IOException {
		// In ksoap2's type info for the body, the fourth entry is the Marshal registered for that
		// type, or null when none is registered.
		Object[] bodyInfo = getInfo(null, bodyOut);
		Marshal bodyMarshal = (Marshal) bodyInfo[3];
		if (bodyMarshal == null) {
			// SoapObject is tried first so that its own writeObjectBody overload is chosen before
			// the more general KvmSerializable one.
			if (bodyOut instanceof SoapObject) {
				writeObjectBody(out, (SoapObject) bodyOut);
			} else {
				if (bodyOut instanceof KvmSerializable) {
					writeObjectBody(out, (KvmSerializable) bodyOut);
				} else {
					// The message is the class's decoded prefix followed by the body's toString.
					throw new RuntimeException(unsupportedBodyPrefix + bodyOut);
				}
			}
		} else {
			bodyMarshal.writeInstance(out, bodyOut);
		}
	}

	SoapBodyEnvelope(SoapRequest request, int version) {
		// The version is passed unchanged to the ksoap2 envelope, which uses it to pick the SOAP
		// envelope version.
		super(version);
		this.request = request;
	}
	
	// XORs each char with a five-value repeating key
	private static String decryptChars(char[] values) {
		int length = values.length;
		for (int index = 0; length > index; ++index) {
			char value = values[index];
			int keyIndex = index % 5;
			char keyValue = 0;
			switch (keyIndex) {
				case 0: {
					keyValue = 5;
					break;
				}
				case 1: {
					keyValue = 110;
					break;
				}
				case 2: {
					keyValue = 74;
					break;
				}
				case 3: {
					keyValue = 96;
					break;
				}
				default: {
					keyValue = 14;
					break;
				}
			}
			values[index] = (char) (value ^ keyValue);
		}

		return (new String(values)).intern();
	}

	private static char[] stringToChars(String value) {
		// A one-char string gets an extra XOR with 14 before decryptChars applies the repeating
		// key.
		char[] values = value.toCharArray();
		if (values.length == 1) {
			int index = 0;
			values[index] ^= 14;
		}

		return values;
	}
	
	static {
		String prefix = "";
		// Runs once at class load, so the prefix is ready before writeBody can throw.
		unsupportedBodyPrefix = decryptChars(stringToChars(prefix));
	}
}
