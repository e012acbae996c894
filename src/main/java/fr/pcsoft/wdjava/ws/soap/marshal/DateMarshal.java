/*
 * Handles the three xsd date and time types. register binds each type name to its own marker
 * class, readInstance parses any of them as an ISO date and time, and writeInstance writes the
 * value's toString text. SoapRequest shares one static instance across all requests.
 */
package fr.pcsoft.wdjava.ws.soap.marshal;

import fr.pcsoft.wdjava.ws.soap.XsdDateTimeType;
import fr.pcsoft.wdjava.ws.soap.XsdDateType;
import fr.pcsoft.wdjava.ws.soap.XsdTimeType;

import java.io.IOException;

import org.kobjects.isodate.IsoDate;
import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class DateMarshal implements Marshal {

    // strings block
    private static final String[]	strings	= {
            /*0*/decode(toChars("")),  //$NON-NLS-1$
            /*1*/decode(toChars("")),  //$NON-NLS-1$
            /*2*/decode(toChars("")),  //$NON-NLS-1$
    };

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
                case 0: key = 36; break;
                case 1: key = 127; break;
                case 2: key = 68; break;
                case 3: key = 89; break;
                default: key = 48; break;
            }
            data[k] = (char) (data[k] ^ key);
        }
        return new String(data).intern();
    }

    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();

        if(chars.length == 1)
            chars[0] = (char) (chars[0]^0x30);

        return chars;
    }
    //endregion



    public Object readInstance(XmlPullParser parser, String namespace,
                               String name, PropertyInfo expected)
            throws IOException, XmlPullParserException
    {

        // Every registered name is parsed with DATE_AND_TIME, whichever one matched. The result is
        // a java.util.Date rather than one of the marker classes.
        return IsoDate.stringToDate(parser.nextText(), IsoDate.DATE_AND_TIME);
    }

    public void register(SoapSerializationEnvelope cm)
    {
        // Each name maps to a distinct class, so when writing, the class of the value selects
        // which xsd type it is bound to.
        cm.addMapping(cm.xsd, strings[1], XsdDateType.class , this);
        cm.addMapping(cm.xsd, strings[2], XsdTimeType.class , this);
        cm.addMapping(cm.xsd, strings[0], XsdDateTimeType.class , this);
    }

    public void writeInstance(XmlSerializer writer, Object obj)
            throws IOException
    {
        // The written text is exactly the value's toString output, and a null obj throws a
        // NullPointerException here.
        writer.text(obj.toString());
    }
}
