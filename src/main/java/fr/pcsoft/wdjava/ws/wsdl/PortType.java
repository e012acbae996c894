/*
 * Models a WSDL port type whose operations are keyed by name and built through createOperation,
 * which links each operation back here so it can reach the registry. findOperation picks an
 * operation by name and, optionally, by its input and output message names. close closes every
 * operation before dropping the map.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.XmlQualifiedName;

import java.util.HashMap;
import java.util.Map;

/**
 * <portType name="...">
 * <operation>
 * <input message="" />
 * <output message="" />
 * </operation>
 * </... >
 * 
 */
public class PortType
      extends
         XmlNode
{

   private Map<String, Operation> operations = null;

   private boolean resolved = false;

   final Operation createOperation(String name)
   {
      Operation r = new Operation(name);
      r.setPortType(this);
      addOperation(r);
      return r;
   }

   @Override
   public void close()
   {
      super.close();
      if (operations != null)
      {
         for (Operation o : operations.values())
         {
            o.close();
         }
         operations.clear();
         operations = null;
      }
   }

   public final boolean isResolved()
   {
      return resolved;
   }

   public PortType(XmlQualifiedName xmlElement)
   {
      super(xmlElement);
   }

   /**
    * A given request or response name must equal the message name, or the message must be unnamed
    * and the name must equal the derived getRequestName or getResponseName. A missing input or
    * output rejects the candidate.
    */
   public Operation findOperation(String name, Labeled reqName,
         Named respName)
   {
      if (operations == null)
      {
         return null;
      }
      for (Operation o : operations.values())
      {
         if (o.getName().equals(name))
         {
            if (reqName != null)
            {
               // un message sans nom correspond au nom dérivé de l'opération
               final WsdlNamedElement m = o.getInput();
               if (m == null || !reqName.getName().equals(m.getName())
                     && (!m.getName().equals("")
                           || !reqName.getName().equals(o.getRequestName())))
               {
                  continue;
               }
            }
            if (respName != null)
            {
               // un message sans nom correspond au nom dérivé de l'opération
               final WsdlBoundElement m = o.getOutput();
               if (m == null || !respName.getName().equals(m.getName())
                     && (!m.getName().equals("") || !respName.getName()
                           .equals(o.getResponseName())))
               {
                  continue;
               }
            }
            return o;
         }
      }
      return null;
   }

   private final void addOperation(Operation o)
   {
      if (operations == null)
      {
         operations = new HashMap<String, Operation>();
      }
      // Keys are operation names, so a second operation with the same name replaces the first.
      operations.put(o.getName(), o);
   }

   final void setResolved(boolean resolved)
   {
      this.resolved = resolved;
   }
}
