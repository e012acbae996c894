// Replaces org.ksoap2.transport.HttpTransportSE, part of the SOAP client library ksoap2 that no reachable
// registry serves: sends a SOAP envelope over HTTP POST (written with android.util.Xml's serializer) and reads the
// response into the envelope (with android.util.Xml's pull parser).
package org.ksoap2.transport;

import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE
{
	private final String url;
	private final int timeout;
	private String xmlVersionTag = "";
	private String userAgent;
	/** The text of the last request sent. */
	public String requestDump;

	public HttpTransportSE(String url, int timeout)
	{
		this.url = url;
		this.timeout = timeout;
	}

	/** Text written before the envelope, e.g. an XML declaration. */
	public void setXmlVersionTag(String tag)
	{
		xmlVersionTag = tag;
	}

	public void setUserAgent(String userAgent)
	{
		this.userAgent = userAgent;
	}

	public String getPath() throws IOException
	{
		return new URL(url).getPath();
	}

	protected ServiceConnection getServiceConnection() throws IOException
	{
		return new ServiceConnection(url, timeout);
	}

	/**
	 * Sends the envelope with these extra headers (HeaderProperty, or null) and parses the answer into it.
	 * A SOAP Fault or an error status without XML throws IOException. Returns the response headers.
	 */
	public List call(String soapAction, SoapEnvelope envelope, List headers) throws IOException, XmlPullParserException
	{
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		if (xmlVersionTag != null)
			request.write(xmlVersionTag.getBytes(StandardCharsets.UTF_8));
		XmlSerializer out = Xml.newSerializer();
		out.setOutput(request, "UTF-8");
		envelope.write(out);
		out.flush();
		byte[] body = request.toByteArray();
		requestDump = new String(body, StandardCharsets.UTF_8);

		ServiceConnection connection = getServiceConnection();
		try
		{
			if (userAgent != null)
				connection.setRequestProperty("User-Agent", userAgent);
			String action = soapAction == null ? "" : soapAction;
			if (envelope.version == SoapEnvelope.VER12)
				connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + action + "\"");
			else
			{
				connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
				connection.setRequestProperty("SOAPAction", "\"" + action + "\"");
			}
			if (headers != null)
			{
				for (Object header : headers)
					connection.setRequestProperty(((HeaderProperty) header).getKey(), ((HeaderProperty) header).getValue());
			}
			connection.send(body);

			int status = connection.getResponseCode();
			String contentType = connection.getContentType();
			if (status >= 400 && (contentType == null || !contentType.contains("xml")))
				throw new IOException("HTTP " + status);
			InputStream in = connection.openInputStream();
			try
			{
				XmlPullParser parser = Xml.newPullParser();
				parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
				parser.setInput(in, null);
				envelope.parse(parser);
			}
			finally
			{
				in.close();
			}
			return connection.getResponseProperties();
		}
		finally
		{
			connection.disconnect();
		}
	}
}
