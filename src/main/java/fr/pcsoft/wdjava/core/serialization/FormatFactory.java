/*
 * Maps an integer format code to a new JSON or XML serializer or deserializer. Both factory
 * methods use the same dispatch. The unsupported code throws a SerializationException with a
 * localized message, the JSON code gives the JSON class, and every other value falls through to
 * XML. Each call returns a fresh instance, so no writer or reader state is shared between callers.
 */
package fr.pcsoft.wdjava.core.serialization;

import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.serialization.json.JsonReader;
import fr.pcsoft.wdjava.core.serialization.json.JsonWriter;
import fr.pcsoft.wdjava.core.serialization.xml.XmlInput;
import fr.pcsoft.wdjava.core.serialization.xml.XmlWriterVisitor;

public class FormatFactory
{
	/**
	 * The codes look like bit flags but are only compared for equality, so a combined value such
	 * as 0x600 matches no case and selects XML.
	 */
	public static final int		FORMAT_UNSUPPORTED	= 0x100;
	/**
	 * Utilisation du format XML pour sérialiser
	 */
	public static final int		FORMAT_XML			= 0x200;
	/**
	 * Utilisation du format JSON pour sérialiser
	 */
	public static final int		FORMAT_JSON			= 0x400;

	private static final String	strings[]			= new String[] { decode(toXorChars("")) };

	public static final Serializer createWriter(final int format) throws SerializationException
	{
		switch (format)
		{
			case FORMAT_UNSUPPORTED:
				throw new SerializationException(MessageBundles.getMessage(strings[0]));
			case FORMAT_JSON:
				return new JsonWriter();
			case FORMAT_XML:
			// Default shares the XML branch, so 0 or any unknown code produces an XML writer
			// instead of an error.
			default:
				return new XmlWriterVisitor();
		}
	}

	public static final Deserializer createReader(final int format) throws SerializationException
	{
		switch (format)
		{
			case FORMAT_UNSUPPORTED:
				throw new SerializationException(MessageBundles.getMessage(strings[0]));
			case FORMAT_JSON:
				return new JsonReader();
			case FORMAT_XML:
			// Same fallback as the writer: any value other than the unsupported or JSON codes
			// yields an XML reader.
			default:
				return new XmlInput();
		}
	}

	private static String decode(char[] l)
	{
		for (int idx = 0, len = l.length; idx < len; idx++)
		{
			switch (idx % 5)
			{
				case 0:
					l[idx] ^= 42;
					break;
				case 1:
					l[idx] ^= 13;
					break;
				case 2:
					l[idx] ^= 59;
					break;
				case 3:
					l[idx] ^= 116;
					break;
				default:
					l[idx] ^= 119;
					break;
			}
		}
		return new String(l).intern();
	}

	private static char[] toXorChars(String v)
	{
		char[] l = v.toCharArray();
		if (l.length == 1)
			l[0] ^= 0x77;
		return l;
	}
}
