// Replaces org.ksoap2.serialization.SoapSerializationEnvelope, part of the SOAP client library ksoap2 that no
// reachable registry serves: writes the body object (a SoapObject tree, a KvmSerializable, or a value of a class
// mapped to a Marshal) into the SOAP Body, and reads the response body back into SoapObject trees and texts.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope
{
	private static final int NAMESPACE = 0, NAME = 1, TYPE = 2, MARSHAL = 3;

	/** The request's body object. */
	public Object bodyOut;
	/**
	 * The response's body: its first element read as a SoapObject (children), a String (text) or the value of
	 * the Marshal mapped to its xsi:type; null when it is nil or absent.
	 */
	public Object bodyIn;
	/** .NET services: the children of the body element are qualified with its namespace, set as default. */
	public boolean dotNet;
	/** false: the values of XML Schema types get an xsi:type attribute (prefix xsd, declared on the Envelope). */
	public boolean implicitTypes;

	/** {namespace, name, class, marshal} of each mapping, in the order added. */
	private final ArrayList<Object[]> mappings = new ArrayList<Object[]>();

	public SoapSerializationEnvelope(int version)
	{
		super(version);
	}

	public void setOutputSoapObject(Object body)
	{
		bodyOut = body;
	}

	public void addMapping(String namespace, String name, Class clazz, Marshal marshal)
	{
		mappings.add(new Object[] { namespace, name, clazz, marshal });
	}

	/**
	 * The XML type of a value: {namespace, name, class, marshal}, from the SoapObject itself, the mappings, or the
	 * primitive types; unknown parts are null. type: the class to look up, or null for the instance's own.
	 */
	public Object[] getInfo(Object type, Object instance)
	{
		if (type == null)
		{
			if (instance instanceof SoapObject)
				return new Object[] { ((SoapObject) instance).getNamespace(), ((SoapObject) instance).getName(), null, null };
			type = instance.getClass();
		}
		for (Object[] mapping : mappings)
		{
			if (mapping[TYPE] == type)
				return mapping;
		}
		String name = type == PropertyInfo.STRING_CLASS ? "string"
				: type == PropertyInfo.INTEGER_CLASS ? "int" : type == PropertyInfo.LONG_CLASS ? "long" : null;
		return new Object[] { name == null ? null : xsd, name, type, null };
	}

	@Override
	public void writeBody(XmlSerializer out) throws IOException
	{
		if (bodyOut == null)
			return;
		Object[] info = getInfo(null, bodyOut);
		String namespace = (String) info[NAMESPACE];
		if (dotNet)
			out.setPrefix("", namespace);
		out.startTag(namespace, (String) info[NAME]);
		writeValue(out, bodyOut, info);
		out.endTag(namespace, (String) info[NAME]);
	}

	/** Writes the children of so, each as an element. */
	public void writeObjectBody(XmlSerializer out, SoapObject so) throws IOException
	{
		writeProperties(out, so, so.getNamespace());
	}

	/** Writes the children of obj, each as an element. */
	public void writeObjectBody(XmlSerializer out, KvmSerializable obj) throws IOException
	{
		writeProperties(out, obj, null);
	}

	private void writeProperties(XmlSerializer out, KvmSerializable obj, String parentNamespace) throws IOException
	{
		for (int i = 0, n = obj.getPropertyCount(); i < n; i++)
		{
			PropertyInfo p = obj.getPropertyInfo(i);
			String namespace = p.namespace != null ? p.namespace : dotNet && parentNamespace != null ? parentNamespace : "";
			out.startTag(namespace, p.name);
			if (p.value == null)
				out.attribute(xsi, "nil", "true");
			else
				writeValue(out, p.value, getInfo(null, p.value));
			out.endTag(namespace, p.name);
		}
	}

	private void writeValue(XmlSerializer out, Object value, Object[] info) throws IOException
	{
		if (!implicitTypes && xsd.equals(info[NAMESPACE]))
			out.attribute(xsi, "type", "xsd:" + info[NAME]);
		if (info[MARSHAL] != null)
			((Marshal) info[MARSHAL]).writeInstance(out, value);
		else if (value instanceof SoapObject)
			writeObjectBody(out, (SoapObject) value);
		else if (value instanceof KvmSerializable)
			writeObjectBody(out, (KvmSerializable) value);
		else
			out.text(value.toString());
	}

	/** A SOAP Fault becomes an IOException with the fault's text. */
	@Override
	public void parseBody(XmlPullParser in) throws IOException, XmlPullParserException
	{
		bodyIn = null;
		if (in.nextTag() != XmlPullParser.START_TAG)
			return;
		if (env.equals(in.getNamespace()) && "Fault".equals(in.getName()))
		{
			Object fault = readElement(in);
			Object text = null;
			if (fault instanceof SoapObject)
			{
				text = ((SoapObject) fault).getProperty("faultstring"); // SOAP 1.1
				Object reason = ((SoapObject) fault).getProperty("Reason"); // SOAP 1.2
				if (text == null && reason instanceof SoapObject)
					text = ((SoapObject) reason).getProperty("Text");
			}
			throw new IOException(String.valueOf(text));
		}
		bodyIn = readElement(in);
	}

	/** Reads the element at its start tag, up to its end tag. */
	private Object readElement(XmlPullParser in) throws IOException, XmlPullParserException
	{
		String namespace = in.getNamespace();
		String name = in.getName();
		if ("true".equals(in.getAttributeValue(xsi, "nil")))
		{
			skip(in);
			return null;
		}
		String type = in.getAttributeValue(xsi, "type");
		if (type != null)
		{
			int colon = type.indexOf(':');
			String typeNamespace = in.getNamespace(colon < 0 ? "" : type.substring(0, colon));
			String typeName = type.substring(colon + 1);
			for (Object[] mapping : mappings)
			{
				if (mapping[MARSHAL] != null && typeName.equals(mapping[NAME]) && typeNamespace != null
						&& typeNamespace.equals(mapping[NAMESPACE]))
					return ((Marshal) mapping[MARSHAL]).readInstance(in, typeNamespace, typeName, null);
			}
		}
		SoapObject so = null;
		StringBuilder text = new StringBuilder();
		for (int event = in.next(); event != XmlPullParser.END_TAG; event = in.next())
		{
			if (event == XmlPullParser.START_TAG)
			{
				if (so == null)
					so = new SoapObject(namespace, name);
				String childNamespace = in.getNamespace();
				String childName = in.getName();
				so.addProperty(new PropertyInfo(childNamespace, childName, readElement(in)));
			}
			else if (event == XmlPullParser.TEXT)
				text.append(in.getText());
			else if (event == XmlPullParser.END_DOCUMENT)
				throw new XmlPullParserException("unexpected end of document");
		}
		if (so != null)
			return so;
		// an element with neither children nor text is an empty object
		return text.toString().trim().length() == 0 ? new SoapObject(namespace, name) : text.toString();
	}
}
