// Replaces org.ksoap2.serialization.Marshal, part of the SOAP client library ksoap2 that no reachable registry
// serves: reads and writes the values of one XML type, registered on an envelope with addMapping.
package org.ksoap2.serialization;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public interface Marshal
{
	/** Called on the element's start tag; returns the value read. expected may be null. */
	Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
			throws IOException, XmlPullParserException;

	/** Writes the element's content (its start and end tags are written by the caller). */
	void writeInstance(XmlSerializer writer, Object obj) throws IOException;

	void register(SoapSerializationEnvelope envelope);
}
