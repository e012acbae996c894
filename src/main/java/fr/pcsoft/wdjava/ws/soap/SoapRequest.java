/*
 * Builds a ksoap2 SOAP request from a WSDL operation. The constructor runs configure, which does
 * four things: it checks the platform, derives the namespace and SOAP action, picks a
 * document-style or plain serialization envelope for SOAP 1.1 or 1.2, and registers the shared
 * date, byte-array and duration marshals before attaching an empty body object named after the
 * operation. Callers fill that body through getBodyOut and hand the request to a transport, which
 * reads getSoapAction, getEnvelope and getHeaders. The credentials are stored after configuration
 * and are read only by getHeaders, so they never change the envelope.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.annotation.AndroidFeature;
import fr.pcsoft.wdjava.core.application.Platform;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.utils.SystemUtils;
import fr.pcsoft.wdjava.ws.soap.marshal.ByteArrayMarshal;
import fr.pcsoft.wdjava.ws.soap.marshal.DateMarshal;
import fr.pcsoft.wdjava.ws.soap.marshal.StringMarshal;
import fr.pcsoft.wdjava.ws.wsdl.BindingStyle;
import fr.pcsoft.wdjava.ws.wsdl.WsdlOperation;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SoapRequest
{
	// strings block
	private static final String[]	strings			= {
			/*0*/decode(toChars("")), //$NON-NLS-1$
			/*1*/decode(toChars("")), //$NON-NLS-1$
			/*2*/decode(toChars("")), //$NON-NLS-1$
			/*3*/decode(toChars("")),  //$NON-NLS-1$
	};

	/**
	 * Set in configure, either from the operation itself or built from the namespace followed by
	 * the operation name.
	 */
	private String							soapAction;
	private SoapSerializationEnvelope		envelope;
	/**
	 * The three marshals are static and shared by every request; each configure call registers
	 * them again on its own new envelope.
	 */
	private static final DateMarshal		dateMarshal			= new DateMarshal();
	private static final ByteArrayMarshal	byteArrayMarshal	= new ByteArrayMarshal();
	private static final StringMarshal		stringMarshal		= new StringMarshal();
	private String							namespace			= null;
	private String							userName			= null;
	private String							password			= null;

	public final SoapSerializationEnvelope getEnvelope()
	{
		return envelope;
	}

	public final SoapObject getBodyOut()
	{
		// The cast holds because configure always installs a SoapObject as the output object
		// before any caller can reach this.
		return (SoapObject) envelope.bodyOut;
	}

	public final String getSoapAction()
	{
		return soapAction;
	}

	private final void configure(WsdlOperation operation)
	{
		// Non-Android runtimes must pass the version check against 160, and Android must be at
		// least Froyo; otherwise an error is raised through the error manager.
		if(SystemUtils.getPlatform()!=Platform.ANDROID
				&& !SystemUtils.isVersionAtLeast(160))
				{
				WDErreurManager.raiseError(
				MessageBundles.getMessage(strings[2]));
				}
		if (SystemUtils.getPlatform() == Platform.ANDROID
				&& !SystemUtils.isAtLeast(AndroidFeature.FROYO))
			WDErreurManager.raiseError(
					MessageBundles.getMessage(strings[1]));
		namespace = operation.getPortTypeOperation().getPortType().getDescriptor().getNamespace();

		soapAction = operation.getSoapAction();
		// When the operation gives no action, one is composed from the namespace, a separator
		// chosen by how the namespace ends, and the operation name.
		if (soapAction == null)
		{
			String patch = namespace.endsWith("")?"":"" ;//$NON-NLS-1$  //$NON-NLS-2$
			soapAction = new StringBuilder().append(namespace)
					.append(patch)
					.append(operation.getName()).toString();
		}

		// envelope version: 120 for SOAP 1.2, 110 for SOAP 1.1
		int ksoapVersion = operation.getOwner().getSoapVersion()==SoapVersion.VERSION_12?SoapEnvelope.VER12:SoapEnvelope.VER11;

		// Document style uses SoapBodyEnvelope, which is given this request; every other style
		// uses the plain ksoap2 serialization envelope.
		if(operation.getStyle()== BindingStyle.DOCUMENT)
		{
			envelope = new SoapBodyEnvelope(this, ksoapVersion);
		}
		else {
			envelope = new SoapSerializationEnvelope(ksoapVersion);
		}

		// Mappings are added to this specific envelope, so registration must come after it is
		// created; each new envelope needs its own registration.
		dateMarshal.register(envelope);
		byteArrayMarshal.register(envelope);
		stringMarshal.register(envelope);

		SoapObject bodyOut = new SoapObject(namespace,operation.getName());
		envelope.setOutputSoapObject(bodyOut);

		// A result greater than zero means the marker must occur after the first character of the
		// registry name; a match at index 0, or no match, leaves dotNet false.
		if(operation.getRegistry().getName().indexOf(strings[3])>0)
		{
			envelope.dotNet = true;
		}
		// With implicitTypes set, ksoap2 leaves the xsi:type attributes off the elements it
		// writes.
		envelope.implicitTypes = true;
	}

	public final List<HeaderProperty> getHeaders()
	{
		// Returns null rather than an empty list when both user name and password are null or
		// empty; if either one is present, a single header is built from both through AuthHeader.
		if ((userName == null || userName.equals("")) && //$NON-NLS-1$
				(password == null || password.equals("")))//$NON-NLS-1$
			return null;
		List<HeaderProperty> list = new ArrayList<HeaderProperty>(1);
		list.add(new HeaderProperty(strings[0], //$NON-NLS-1$
				fr.pcsoft.wdjava.net.AuthHeader.build(userName, password)));
		return list;

	}

	public SoapRequest(WsdlOperation operation, String userName,
			String password)
	{
		// configure runs before the credentials are stored, so nothing it builds can depend on
		// them.
		configure(operation);
		this.userName = userName;
		this.password = password;
	}

	//region decoding
	private static String decode(char[] data) {
		// Each character is XORed in place with a key chosen by its index modulo 5, and the result
		// is interned.
		int len=data.length;
		for (int k = 0; len > k; k++)
		{
			int key;
			switch (k % 5)
			{
				case 0: key = 56; break;
				case 1: key = 109; break;
				case 2: key = 37; break;
				case 3: key = 35; break;
				default: key = 92; break;
			}
			data[k] = (char) (data[k] ^ key);
		}
		return new String(data).intern();
	}

	private static char[] toChars(String s)
	{
		char[] chars = s.toCharArray();

		// A one-character input gets an extra XOR before it reaches decode.
		if(chars.length == 1)
			chars[0] = (char) (chars[0]^0x5c);

		return chars;
	}
	//endregion
}
