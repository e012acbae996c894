/*
 * Checked exception tied to a WDObjet, whose describe method turns a numeric error code into a
 * localized message through MessageBundles. Codes from 1000 to 1999 are control errors. If
 * isObjetAPCode is false, they get a generic message with the type name. Otherwise each known code
 * picks its own template, mostly fed with the control's name and type. Codes outside that range,
 * and unlisted codes inside it, fall back to templates fed with ByteDecoder.decode of the code.
 */
package fr.pcsoft.wdjava.core.errors;

import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.ui.WDControl;

@SuppressWarnings("serial")
public class ObjetException extends WDCheckedException
{
public String describe(int errorCode)
{
	DebugLog.assertNotNull(object, labels[19]);
	// With no object there is nothing to name, so the description is an empty string.
	if(object==null)
	{
		return "";
	}
	if(errorCode>=1000 && errorCode<2000)
	{
		if(!object.isObjetAPCode())
		{
			return MessageBundles.getMessage(labels[13], object.getNomType(), MessageBundles.getTemplateMessage(labels[3]));
		}
		// Every case casts the object to WDControl, so in this range the object must be a control
		// or a ClassCastException is thrown.
		switch(errorCode)
		{
			case 1000 :
				return MessageBundles.getMessage(labels[11], object.getString());
			case 1001 :
				return MessageBundles.getMessage(labels[9], ((WDControl) object).getName(), MessageBundles.getTemplateMessage(labels[8]));
			case 1004 :
				// Code 1004 joins two messages with a line break: one naming the control, one
				// naming its type.
				return MessageBundles.getMessage(labels[16], ((WDControl) object).getName()) + "\n" + MessageBundles.getMessage(labels[17], object.getNomType());
			case 1005 :
				return MessageBundles.getMessage(labels[10], ((WDControl) object).getName());
			case 1007 :
				return MessageBundles.getMessage(labels[9], ((WDControl) object).getName(), MessageBundles.getTemplateMessage(labels[14]));
			case 1008 :
				return MessageBundles.getMessage(labels[18], ((WDControl) object).getName());
			case 1010 :
				return MessageBundles.getMessage(labels[9], ((WDControl) object).getName(), MessageBundles.getTemplateMessage(labels[15]));
			case 1011 :
			// Codes 1011, 1019 and 1020 share the same message built from name and type.
			case 1019 :
			case 1020 :
				return MessageBundles.getMessage(labels[0], ((WDControl) object).getName(), object.getNomType());
			case 1012 :
				return MessageBundles.getMessage(labels[9], ((WDControl) object).getName(), MessageBundles.getTemplateMessage(labels[5]));
			case 1014 :
				return MessageBundles.getMessage(labels[1], ((WDControl) object).getName(), object.getNomType());
			case 1015 :
				return MessageBundles.getMessage(labels[4], ((WDControl) object).getName(), object.getNomType());
			case 1016 :
				return MessageBundles.getMessage(labels[7], ((WDControl) object).getName(), object.getNomType());
			case 1017 :
				return MessageBundles.getMessage(labels[6], ((WDControl) object).getName(), MessageBundles.getTemplateMessage(labels[12]));
			case 1018 :
				return MessageBundles.getMessage(labels[2], ((WDControl) object).getName(), object.getNomType());
			// Unlisted codes in the range, such as 1003, use the template of labels[9] with the
			// control name and ByteDecoder.decode(1003).
			default :
				return MessageBundles.getMessage(labels[9], ((WDControl) object).getName(), ByteDecoder.decode(errorCode));
		}
	}
	// Codes outside 1000 to 1999, such as 42 or 2000, get the type name and the decoded code.
	return MessageBundles.getMessage(labels[13], object.getNomType(), ByteDecoder.decode(errorCode));
}
private WDObjet object = null;
public final WDObjet getObject()
{
	return object;
}
/**
 * The exception message is left blank; readable text comes only from describe.
 */
public ObjetException( WDObjet obj )
{
	super("");
	object = obj;
}

private static final String[] labels = {
	  decode(encode(""))
	, decode(encode(""))
	, decode(encode(""))
	, decode(encode(""))
	, decode(encode(""))
	, decode(encode(""))
	, decode(encode(""))
	, decode(encode(""))
	, decode(encode(""))
	, decode(encode(""))
	, decode(encode(""))
	, decode(encode(""))
	, decode(encode(""))
	, decode(encode(""))
	, decode(encode(""))
	, decode(encode(""))
	, decode(encode(""))
	, decode(encode(""))
	, decode(encode(""))
	, decode(encode(""))
	};
private static char[] encode(String plain)
{
   char val[] = plain.toCharArray();
	if (val.length == 1)
		val[0] ^= 0x52;
	return val;
}
private static String decode(char val[])
{
	for (int i=0, len=val.length; i < len; i++)
	{
		char key = 0x52;
		switch (i % 5)
		{
		case 0:
			key = 0x40;
			break;
		case 1:
			key = 0x19;
			break;
		case 2:
			key = 0x4B;
			break;
		case 3:
			key = 0x1E;
			break;
		}
		val[i] = (char)(val[i] ^ key);
	}
	String chaine = new String( val).intern();
	return chaine;
}
}
