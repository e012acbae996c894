/*
 * Registers a single xsd type name for SoapDuration and moves its values through untouched.
 * readInstance returns the raw element text as a String, and writeInstance emits whatever toString
 * gives. Neither direction parses or validates the value, so the text must already be in the form
 * the service expects.
 */
package fr.pcsoft.wdjava.ws.soap.marshal;

import fr.pcsoft.wdjava.ws.soap.SoapDuration;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Marshal that reads and writes {@link SoapDuration} values as plain text.
 */
public class StringMarshal
		implements
			Marshal
{
	//region decoding
	private static String decode(char[] data) {
		int len=data.length;
		// Each character is XORed in place with a key chosen by its index modulo 5, and the result
		// is interned.
		for (int k = 0; len > k; k++)
		{
			int key;
			switch (k % 5)
			{
				case 0: key = 3; break;
				case 1: key = 83; break;
				case 2: key = 35; break;
				case 3: key = 115; break;
				default: key = 53; break;
			}
			data[k] = (char) (data[k] ^ key);
		}
		return new String(data).intern();
	}

	private static char[] toChars(String s)
	{
		char[] chars = s.toCharArray();

		if(chars.length == 1)
			chars[0] = (char) (chars[0]^0x35);

		return chars;
	}

	/**
	 * Built once when the class loads and read by register.
	 */
	private static final String name = decode(
			toChars(""));//$NON-NLS-1$
	//endregion

	public Object readInstance(final XmlPullParser parser,
			final String namespace,
			final String name,
			final PropertyInfo expected)
			throws IOException,
				XmlPullParserException
	{
		// Returns a String rather than a SoapDuration, so values read back arrive as text.
		return parser.nextText();
	}

	public void register(final SoapSerializationEnvelope cm)
	{
		cm.addMapping(cm.xsd, name, SoapDuration.class, this);
	}

	public void writeInstance(final XmlSerializer writer, final Object obj)
			throws IOException
	{
		writer.text(obj.toString());
	}
}
