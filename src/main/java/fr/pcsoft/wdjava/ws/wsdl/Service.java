/*
 * WSDL service element that holds its ports in a list created by the first createPort. Lookups
 * return null while the service has no ports. close closes each port and drops the list, so a
 * closed service finds no port again.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.XmlQualifiedName;

import java.util.LinkedList;

/**
 * <xsd:definition> <service name="..."> <port name="" binding="" /> </service>
 * <... />
 * 
 */
public class Service
      extends
         XmlNode
{
   @Override
   public void close()
   {
      super.close();
      if (this.ports != null)
      {
         for (Port p : ports)
         {
            p.close();
         }
         ports.clear();
         ports = null;
      }
   }

   private LinkedList<Port> ports = null;

   public final Port findPort(String name)
   {
      if (ports != null && ports.size() > 0)
      {
         for (Port p : ports)
         {
            // The first port with an equal name wins; adding a port does not check for duplicate
            // names.
            if (p.getName().equals(name))
            {
               return p;
            }
         }
      }
      return null;
   }

   private final void addPort(Port port)
   {
      if (ports == null)
      {
         ports = new LinkedList<Port>();
      }
      ports.add(port);
   }

   final Port createPort(String name)
   {
      Port p = new Port(name);
      addPort(p);
      return p;
   }

   public Service(XmlQualifiedName xmlElement)
   {
      super(xmlElement);
   }

   public final Port getFirstPort()
   {
      return ports != null && ports.size() > 0 ? ports.get(0) : null;
   }
}
