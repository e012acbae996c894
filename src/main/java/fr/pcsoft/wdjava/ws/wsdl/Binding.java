/*
 * Models a WSDL binding: the port type it implements, the SOAP version (1.1 by default), the RPC
 * or document style (RPC by default), a header flag and its operations. createOperation sets each
 * new operation's owner to this binding and appends it in creation order, while the other fields
 * are filled through package-private setters. close closes every operation, then drops the list.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.xml.XmlQualifiedName;
import fr.pcsoft.wdjava.ws.soap.SoapVersion;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * <definitions> <binding name="..."><soap:binding style="" /> <operation
 * name="..." /></definitions>
 * 
 * 
 */
public class Binding
      extends
         XmlNode
{
   /**
    * Tag for debug assertions, built once at class load by decodeString.
    */
   private final static String debugTag = decodeString(toKeyChars(""));

   @Override
   public void close()
   {
      super.close();
      portType = null;
      // The list only exists after a first createOperation.
      if (this.operations != null)
      {
         for (WsdlOperation o : operations)
         {
            o.close();
         }
         operations.clear();
         operations = null;
      }
   }

   private PortType portType = null;

   public final PortType getPortType()
   {
      return portType;
   }

   private SoapVersion soapVersion = SoapVersion.VERSION_11;

   private LinkedList<WsdlOperation> operations = null;

   private BindingStyle style = BindingStyle.RPC;

   private boolean headerEnabled = false;

   public final static String RPC_STYLE_VALUE = decodeString(toKeyChars(""));
   public final static String DOCUMENT_STYLE_VALUE = decodeString(toKeyChars(""));

   final void setHeaderEnabled(boolean headerEnabled)
   {
      this.headerEnabled = headerEnabled;
   }

   final WsdlOperation createOperation(String name)
   {
      WsdlOperation o = new WsdlOperation(name);
      o.setOwner(this);
      addOperation(o);
      return o;
   }

   final void setPortType(PortType portType)
   {
      this.portType = portType;
   }

   final void setSoapVersion(SoapVersion soapVersion)
   {
      this.soapVersion = soapVersion;
   }

   public final SoapVersion getSoapVersion()
   {
      return soapVersion;
   }

   public final boolean isHeaderEnabled()
   {
      return headerEnabled;
   }

   /**
    * Null keeps the current style. Any value other than the document value, compared ignoring
    * case, becomes RPC, and the debug assertion flags values that match neither.
    */
   final void setStyle(String value)
   {
      if (value != null)
      {
         if (value.equalsIgnoreCase(DOCUMENT_STYLE_VALUE))
         {
            style = BindingStyle.DOCUMENT;
         }
         else
         { // rpc
            DebugLog.assertTrue(value.equalsIgnoreCase(RPC_STYLE_VALUE), debugTag);
            style = BindingStyle.RPC;
         }
      }
   }

   /**
    * Returns null rather than an empty iterator when no operation was ever added, so callers must
    * test for null.
    */
   public final Iterator<WsdlOperation> getOperations()
   {
      return operations != null ? operations.iterator() : null;
   }

   public BindingStyle getStyle()
   {
      return style;
   }

   public Binding(XmlQualifiedName xmlElement)
   {
      super(xmlElement);
   }

   private final void addOperation(WsdlOperation o)
   {
      if (operations == null)
      {
         operations = new LinkedList<WsdlOperation>();
      }
      operations.add(o);
   }

   /**
    * Each character is XORed in place with one of five keys chosen by its index modulo 5; index 7
    * gives 7 % 5 = 2 and key 75. The result is interned.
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
               k = 114;
               break;
            case 1 :
               k = 118;
               break;
            case 2 :
               k = 75;
               break;
            case 3 :
               k = 38;
               break;
            default :
               k = 71;
               break;
         }
      }
      return (new String(chars)).intern();
   }

   /**
    * A one-character input is XORed with 71 before decodeString applies its own key.
    */
   private static char[] toKeyChars(String s)
   {
      final char[] chars = s.toCharArray();
      if (chars.length == 1)
      {
         chars[0] ^= 71;
      }
      return chars;
   }
}
