/*
 * Maps byte arrays to two xsd type names on a ksoap2 envelope. Reading decodes the element text
 * with ByteDecoder into a string, which is then converted to bytes; writing takes the reverse
 * path. SoapRequest registers one shared static instance on every envelope it builds.
 */
package fr.pcsoft.wdjava.ws.soap.marshal;

import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class ByteArrayMarshal implements Marshal {

    // strings block
    private static final String[]	strings	= {
            /*0*/decode(toChars("")),  //$NON-NLS-1$
            /*1*/decode(toChars("")) //$NON-NLS-1$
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
                case 0: key = 45; break;
                case 1: key = 43; break;
                case 2: key = 114; break;
                case 3: key = 110; break;
                default: key = 123; break;
            }
            data[k] = (char) (data[k] ^ key);
        }
        return new String(data).intern();
    }

    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();

        if(chars.length == 1)
            chars[0] = (char) (chars[0]^0x7b);

        return chars;
    }
    //endregion

    public static Class arrayType = byte[].class ;
    public ByteArrayMarshal() {
    }

    public void register(SoapSerializationEnvelope cm)
    {
        // Both type names are bound to the class held in arrayType; because that field is public
        // and static, reassigning it before register changes the class bound here.
        cm.addMapping(cm.xsd, strings[0] , arrayType, this);
        cm.addMapping(cm.xsd, strings[1] , arrayType, this);
    }

    public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
            throws IOException, XmlPullParserException {

        // nextText consumes the element's text and stops on its end tag; the decoded text is
        // turned into bytes by StringUtils.
        return StringUtils.toByteArray(ByteDecoder.decode(parser.nextText()));
    }

    public void writeInstance(XmlSerializer writer, Object obj)
            throws IOException
    {
        // obj must be a byte[], and any other type fails the cast with a ClassCastException.
        writer.text(ByteDecoder.encode(StringUtils.fromByteArray((byte[]) obj)));
    }
}
