/*
 * Models one WSDL operation of a port type: its exchange pattern, input and output message
 * references, faults and one-way flag, set by package-private setters after
 * PortType.createOperation links it to its port type. getArguments and getReturnValue lazily
 * derive the call signature from the input and output messages. Each part becomes a primitive type
 * when its qualified name is one, or else a schema node found in the registry reached through the
 * port type. Both results are cached in fields, so input and output must be set before the first
 * call.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.ws.wsdl.schema.NodeBase;
import fr.pcsoft.wdjava.ws.wsdl.schema.NullValue;
import fr.pcsoft.wdjava.ws.wsdl.schema.PrimitiveType;
import fr.pcsoft.wdjava.ws.wsdl.schema.SchemaElement;
import fr.pcsoft.wdjava.xml.XmlQualifiedName;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Wsdl <wsdl:binding name="..." > < wsdl:operation name="...">
 * <soap:operation soapAction="..." usage=""/>
 * <wsdl:input>...</wsdl:input>
 * <wsdl:output>...</wsdl:output>
 * <wsdl:fault name="" message="" /> *
 * </wsdl:operation>
 * </wsdl:binding>...
 * 
 * PortType <wsdl:portType name="..."><wsdl:operation></wsdl:operation></portType>
 * 
 */
public class Operation
      implements
         WsdlComponent
{
   private final static String debugTag = decodeString(toKeyChars(""));

   private PortType portType = null;

   /**
    * Le nom de l'opération.
    */
   private String name = "";

   /**
    * La méthode d'exécution de la requête.
    */
   private MessageExchangePattern style = MessageExchangePattern.NONE;

   private WsdlNamedElement input = null;

   private WsdlBoundElement output = null;

   private LinkedList<WsdlElement> faults = null;

   private String parameterOrder = null;

   private boolean oneWay = false;
   private WsdlIndexedTable arguments = null;

   private Object returnValue = null;

   /**
    * Suffixes that getResponseName and getRequestName append to the operation name.
    */
   private final static String responseNameSuffix = decodeString(toKeyChars(""));
   private final static String requestResponseSuffix = decodeString(toKeyChars(""));
   private final static String solicitResponseSuffix = decodeString(toKeyChars(""));

   /**
    * Shared zero-length table used when the input has no message or no parts.
    */
   private final static WsdlIndexedTable EMPTY_ARGUMENTS = new WsdlIndexedTable(
         0);

   public final boolean isOneWay()
   {
      return oneWay;
   }

   public final WsdlIndexedTable getArguments()
   {
      // Once computed, the table is cached, the shared empty table included, so later changes to
      // the input are not seen.
      WsdlIndexedTable c = arguments;
      if (c == null)
      {
         WsdlNamedElement ref = getInput();
         Message m;
         if (ref == null || (m = ref.getParent()) == null || m.getPartCount() < 1)
         {
            c = EMPTY_ARGUMENTS;
         }
         else
         {
            // The table is sized to the part count, but unresolved parts are skipped without
            // advancing i. With three parts and one unresolved, only slots 0 and 1 are filled.
            c = arguments = new WsdlIndexedTable(m.getPartCount());
            int i = 0;
            Iterator<Part> j = m.getParts();
            while (j.hasNext())
            {
               Part pc = j.next();
               final XmlQualifiedName partType = pc.getXmlElement();
               // Primitive parts keep the part's own name and map to a primitive type by local
               // name.
               if (PrimitiveType.isTypeName(partType))
               {
                  c.names[i] = pc.getName();
                  c.parts[i++] = PrimitiveType
                        .fromName(partType.getLocalName());
               }
               else
               {
                  // getRegistry returns null when no port type is set, so this path needs one.
                  final WsdlRegistry r = getRegistry();
                  NodeBase nc = r.findSchemaNode(partType);
                  DebugLog.assertNotNull(nc, debugTag);
                  if (nc == null)
                  {
                     // l'élément ne peut être trouvé dans les
                     // définitions : tant pis, on ignore !
                     continue;
                  }
                  // A schema element supplies its own name; any other node keeps the part name.
                  c.names[i] = ((nc instanceof SchemaElement)
                        ? nc.getName()
                        : pc.getName());

                  // The stored value is the node's resolve() result, not the node itself.
                  c.parts[i++] = nc.resolve();
               }
            }
         }
         arguments = c;
      }
      return c;
   }

   public final Object getReturnValue()
   {
      // NullValue.INSTANCE marks "no return value" and, being non-null, is cached so the lookup
      // runs once.
      Object t = returnValue;
      if (t == null)
      {
         WsdlBoundElement b = getOutput();
         Message m;
         Part p;
         // Only the first part of the output message gives the return type.
         if (b == null || (m = b.getParent()) == null
               || (p = m.getPart(0)) == null)
         {
            t = NullValue.INSTANCE;
         }
         else
         {
            final XmlQualifiedName partType = p.getXmlElement();
            if (PrimitiveType.isTypeName(partType))
            {
               t = PrimitiveType.fromName(partType.getLocalName());
            }
            else
            {
               final WsdlRegistry r = getRegistry();
               // An unknown schema node yields null here, which is not cached, so the lookup
               // repeats on every call.
               t = r.findSchemaNode(partType);
               DebugLog.assertNotNull(t, debugTag);
            }
         }
         returnValue = t;
      }
      return t;
   }

   public final MessageExchangePattern getStyle()
   {
      return style;
   }

   /**
    * Request-response and solicit-response each append their own suffix; any other pattern returns
    * the bare name.
    */
   final String getRequestName()
   {
      switch (style)
      {
         case REQUEST_RESPONSE :
            return name + requestResponseSuffix;
         case SOLICIT_RESPONSE :
            return name + solicitResponseSuffix;
      }
      return name;
   }

   @Override
   public WsdlRegistry getRegistry()
   {
      return portType != null ? portType.getRegistry() : null;
   }

   final void setOutput(WsdlBoundElement output)
   {
      this.output = output;
   }

   @Override
   public void close()
   {
      portType = null;
      // After close, getName returns null.
      name = null;
      if (input != null)
      {
         input.close();
         input = null;
      }
      if (output != null)
      {
         output.close();
         output = null;
      }
      if (faults != null)
      {
         for (WsdlElement f : faults)
         {
            f.close();
         }
         faults.clear();
         faults = null;
      }
   }

   final void setStyle(MessageExchangePattern style)
   {
      this.style = style;
   }

   final void setParameterOrder(String parameterOrder)
   {
      this.parameterOrder = parameterOrder;
   }

   final void setPortType(PortType portType)
   {
      this.portType = portType;
   }

   public Operation(String name)
   {
      this.name = name == null ? "" : name;
   }

   /**
    * Both response-bearing patterns share one suffix; other patterns return the bare name.
    */
   final String getResponseName()
   {
      switch (style)
      {
         case REQUEST_RESPONSE :
         case SOLICIT_RESPONSE :
            return name + responseNameSuffix;
      }
      return name;
   }

   final void setOneWay(boolean oneWay)
   {
      this.oneWay = oneWay;
   }

   final void setInput(WsdlNamedElement input)
   {
      this.input = input;
   }

   /**
    * Copies the given collection, so later changes to the caller's collection are not seen; a null
    * collection throws.
    */
   final void setFaults(Collection<WsdlElement> faults)
   {
      this.faults = new LinkedList<WsdlElement>(faults);
   }

   public final PortType getPortType()
   {
      return portType;
   }

   public final WsdlNamedElement getInput()
   {
      return input;
   }

   public final WsdlBoundElement getOutput()
   {
      return output;
   }

   public final String getName()
   {
      return name;
   }

   /**
    * Same in-place XOR over five position-based keys as the other node classes, with this class's
    * own keys; the result is interned.
    */
   private static String decodeString(char[] chars)
   {
      final int len = chars.length;
      char c;
      int k;
      for (int i = 0; len > i; chars[i++] = (char) (c ^ k))
      {
         c = chars[i];
         switch (i % 5)
         {
            case 0 :
               k = 74;
               break;
            case 1 :
               k = 1;
               break;
            case 2 :
               k = 70;
               break;
            case 3 :
               k = 65;
               break;
            default :
               k = 32;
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
         // A one-character input is XORed with 32 first.
         chars[0] ^= 32;
      }
      return chars;
   }
}
