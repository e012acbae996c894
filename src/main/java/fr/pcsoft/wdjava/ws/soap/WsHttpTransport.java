/*
 * Sends a SoapRequest over HTTP with ksoap2's HttpTransportSE. execute passes the request's
 * action, envelope and headers to the overridden call, which sets the XML declaration, turns an
 * empty action into null and maps a NullPointerException to an IOException. execute then turns
 * parse failures into a detailed error and I/O failures into WsException, and may log the request
 * dump. The connection is created lazily once per transport and configured from sslMode, so
 * sslMode has to be set before the first call.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.application.AppProperties;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.application.AppPropertySection;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.net.http.HttpSettings;
import fr.pcsoft.wdjava.ws.WsException;

import java.io.IOException;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.xmlpull.v1.XmlPullParserException;

public class WsHttpTransport
		extends
		HttpTransportSE
{

	// strings block
	private static final String[]	strings				= {
			/*0*/decode(toChars("")),  //$NON-NLS-1$
			/*1*/decode(toChars("")), //$NON-NLS-1$
			/*2*/decode(toChars("")),  //$NON-NLS-1$
			/*3*/decode(toChars("")),   //$NON-NLS-1$
			/*4*/decode(toChars("")),  //$NON-NLS-1$
			/*5*/decode(toChars("")), //$NON-NLS-1$
	};

	/**
	 * Cached by getServiceConnection; it stays null until the first request, so getConnection
	 * returns null before then.
	 */
	private ServiceConnection		serviceConnection	= null;
	/**
	 * Used as bit flags: bit value 2 installs the hostname verifier, and any positive value other
	 * than exactly 2 installs the socket factory. For example, 3 sets both, 2 sets only the
	 * verifier and 1 sets only the factory.
	 */
	private int						sslMode				= 0;

	public final void setSslMode(int sslMode)
	{
		this.sslMode = sslMode;
	}

	public void execute(SoapRequest req)
			throws WsException
	{
		try
		{
			call(req.getSoapAction(),req.getEnvelope(),req.getHeaders());
		}
		catch (XmlPullParserException e)
		{
			WDErreurManager.raiseErrorWithDetails(
					e.getMessage(),
					new String[] { MessageBundles.getMessage(strings[1]) });
		}
		catch (IOException e)
		{
			throw new WsException(MessageBundles.getMessage(strings[0],
					e.getMessage()));
		}
		finally
		{
			// Runs after both success and failure; the inherited requestDump is logged only when
			// the debug property is true, which defaults to false.
			if(AppProperties.getBoolean(AppPropertySection.DEBUG,strings[2],false)) DebugLog.log(requestDump);
		}
	}

	@Override
	protected ServiceConnection getServiceConnection()
			throws IOException
	{
		// Only the first call builds and configures the connection, so a later setSslMode has no
		// effect on this transport.
		if (serviceConnection == null)
		{
			serviceConnection = super.getServiceConnection();
			if (sslMode > 0)
			{
				if((sslMode & 2)>0)
					serviceConnection.setHostnameVerifier(HttpSettings.getHostnameVerifier());

				if(sslMode!= 2)
					serviceConnection.setSSLSocketFactory(HttpSettings.getSslSocketFactory(sslMode));
			}
		}

		return serviceConnection;
	}

	public final ServiceConnection getConnection()
	{
		return serviceConnection;
	}

	@Override
	public List call(String soapAction,
			SoapEnvelope envelope,
			List headers)
			throws IOException,
				XmlPullParserException
	{
		try
		{
			setXmlVersionTag(StringUtils.format(strings[5],new String[]{strings[3]}));
			// A null or empty action is passed to the superclass as null.
			return super.call(StringUtils.isNullOrEmpty(soapAction)?null:soapAction,envelope,headers);
		}
		catch (NullPointerException e)
		{
			// A NullPointerException from the underlying call becomes an IOException whose message
			// names the endpoint path, so execute reports it as a WsException.
			throw new IOException(MessageBundles.getMessage(strings[4],getPath()));
		}
	}

	public WsHttpTransport(String endPoint)
	{
		// The timeout is read from HttpSettings once, at construction, and is fixed for this
		// transport.
		super(endPoint,HttpSettings.getTimeout());
		setUserAgent(ApplicationServices.getInstance().getUserAgent());
	}


	//region decoding
	private static String decode(char[] data) {
		int len=data.length;
		// Same scheme as the other decoders: in-place XOR with a key chosen by the index modulo 5,
		// then interned.
		for (int k = 0; len > k; k++)
		{
			int key;
			switch (k % 5)
			{
				case 0: key = 76; break;
				case 1: key = 10; break;
				case 2: key = 123; break;
				case 3: key = 27; break;
				default: key = 30; break;
			}
			data[k] = (char) (data[k] ^ key);
		}
		return new String(data).intern();
	}

	private static char[] toChars(String s)
	{
		char[] chars = s.toCharArray();

		if(chars.length == 1)
			chars[0] = (char) (chars[0]^0x1e);

		return chars;
	}
	//endregion
}
