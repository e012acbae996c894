/*
 * Models one part of a WSDL message: a name, the qualified XML name of its type or element, and a
 * back-reference to the owning message that Message.createPart sets. The registry is reached
 * through that message, so getRegistry needs the message set and throws after close.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.xml.XmlQualifiedName;

/**
 * Wsdl <message><part name="" type or element=""> </message>
 * 
 */
public class Part
      implements
         WsdlComponent
{

   private final static String debugTag = decodeString(toKeyChars(""));

   private Message message = null;
   private String name = "";
   private XmlQualifiedName xmlElement = null;

   final void bindXmlElement(XmlQualifiedName xmlElement)
   {
      // The qualified name binds only once. A second call is reported by the debug assertion and
      // otherwise ignored, keeping the first value.
      DebugLog.assertNull(this.xmlElement, debugTag);
      if (this.xmlElement == null)
      {
         this.xmlElement = xmlElement;
      }
   }

   @Override
   public WsdlRegistry getRegistry()
   {
      return message.getRegistry();
   }

   public Part(String name)
   {
      // Null becomes the empty string; close later sets it to null.
      this.name = name == null ? "" : name;
   }

   public final XmlQualifiedName getXmlElement()
   {
      return xmlElement;
   }

   @Override
   public void close()
   {
      message = null;
      name = null;
   }

   final void setMessage(Message message)
   {
      this.message = message;
   }

   public final Message getMessage()
   {
      return message;
   }

   public final String getName()
   {
      return name;
   }

   /**
    * In-place XOR with five position-based keys, then interned; toKeyChars first XORs a
    * one-character input with 51.
    */
   private static String decodeString(char[] chars)
   {
      int k;
      final int len = chars.length;
      char c;
      for (int i = 0; len > i; chars[i++] = (char) (c ^ k))
      {
         c = chars[i];
         switch (i % 5)
         {
            case 0 :
               k = 73;
               break;
            case 1 :
               k = 87;
               break;
            case 2 :
               k = 62;
               break;
            case 3 :
               k = 119;
               break;
            default :
               k = 51;
               break;
         }
      }
      return (new String(chars)).intern();
   }

   private static char[] toKeyChars(String s)
   {
      final char[] chars = s.toCharArray();
      if (chars.length == 1)
      {
         chars[0] ^= 51;
      }
      return chars;
   }
}
