// Replaces org.ksoap2.transport.ServiceConnection, part of the SOAP client library ksoap2 that no reachable
// registry serves: the HTTP connection of one SOAP call, over java.net.HttpURLConnection (not connected until the
// request is sent, so that the TLS settings can be given first).
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.ksoap2.HeaderProperty;

public class ServiceConnection
{
	private final HttpURLConnection connection;

	public ServiceConnection(String url, int timeout) throws IOException
	{
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setUseCaches(false);
		connection.setDoOutput(true);
		connection.setDoInput(true);
	}

	public void setHostnameVerifier(HostnameVerifier verifier)
	{
		if (connection instanceof HttpsURLConnection)
			((HttpsURLConnection) connection).setHostnameVerifier(verifier);
	}

	public void setSSLSocketFactory(SSLSocketFactory factory)
	{
		if (connection instanceof HttpsURLConnection)
			((HttpsURLConnection) connection).setSSLSocketFactory(factory);
	}

	public void setRequestProperty(String key, String value)
	{
		connection.setRequestProperty(key, value);
	}

	/** POSTs the request body. */
	public void send(byte[] body) throws IOException
	{
		connection.setRequestMethod("POST");
		connection.setFixedLengthStreamingMode(body.length);
		OutputStream out = connection.getOutputStream();
		out.write(body);
		out.close();
	}

	public int getResponseCode() throws IOException
	{
		return connection.getResponseCode();
	}

	public String getContentType()
	{
		return connection.getContentType();
	}

	/** The response body, also when the server answered with an error status (a SOAP Fault comes so). */
	public InputStream openInputStream() throws IOException
	{
		return connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
	}

	public List<HeaderProperty> getResponseProperties()
	{
		List<HeaderProperty> headers = new ArrayList<HeaderProperty>();
		for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet())
		{
			for (String value : header.getValue())
				headers.add(new HeaderProperty(header.getKey(), value));
		}
		return headers;
	}

	public void disconnect()
	{
		connection.disconnect();
	}
}
