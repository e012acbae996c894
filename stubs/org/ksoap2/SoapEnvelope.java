// Replaces org.ksoap2.SoapEnvelope, part of the SOAP client library ksoap2 that no reachable registry serves:
// the SOAP Envelope/Body frame, written with an XmlSerializer and read with an XmlPullParser; the body is left to
// the subclass. Versions as the callers give them: 110 (SOAP 1.1) and 120 (SOAP 1.2).
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class SoapEnvelope
{
	public static final int VER11 = 110;
	public static final int VER12 = 120;

	public final int version;
	/** Namespace of the Envelope, Header, Body and Fault elements. */
	public final String env;
	public final String xsi = "http://www.w3.org/2001/XMLSchema-instance";
	public final String xsd = "http://www.w3.org/2001/XMLSchema";

	public SoapEnvelope(int version)
	{
		this.version = version;
		env = version == VER12 ? "http://www.w3.org/2003/05/soap-envelope" : "http://schemas.xmlsoap.org/soap/envelope/";
	}

	public void write(XmlSerializer out) throws IOException
	{
		out.setPrefix("xsi", xsi);
		out.setPrefix("xsd", xsd);
		out.setPrefix("soap", env);
		out.startTag(env, "Envelope");
		out.startTag(env, "Body");
		writeBody(out);
		out.endTag(env, "Body");
		out.endTag(env, "Envelope");
		out.endDocument();
	}

	public abstract void writeBody(XmlSerializer out) throws IOException;

	/** Reads the Envelope (the parser set to process namespaces), skipping any Header, and hands the Body on. */
	public void parse(XmlPullParser in) throws IOException, XmlPullParserException
	{
		in.nextTag();
		in.require(XmlPullParser.START_TAG, env, "Envelope");
		while (in.nextTag() == XmlPullParser.START_TAG)
		{
			if (env.equals(in.getNamespace()) && "Body".equals(in.getName()))
			{
				parseBody(in);
				return;
			}
			skip(in);
		}
	}

	/** Called on the Body start tag. */
	public abstract void parseBody(XmlPullParser in) throws IOException, XmlPullParserException;

	protected static void skip(XmlPullParser in) throws IOException, XmlPullParserException
	{
		for (int depth = 1; depth > 0;)
		{
			int event = in.next();
			if (event == XmlPullParser.START_TAG)
				depth++;
			else if (event == XmlPullParser.END_TAG)
				depth--;
			else if (event == XmlPullParser.END_DOCUMENT)
				throw new XmlPullParserException("unexpected end of document");
		}
	}
}
