/*
 * Base for WSDL nodes tied to a qualified XML name and to the WsdlDefinition that owns them, from
 * which the registry is taken.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.XmlQualifiedName;

public abstract class XmlNode
      implements
         WsdlComponent
{
   private WsdlDefinition descriptor = null;

   private XmlQualifiedName xmlElement = null;

   public XmlNode(XmlQualifiedName xmlElement)
   {
      super();
      this.xmlElement = xmlElement;
   }

   @Override
   public WsdlRegistry getRegistry()
   {
      // Needs setDescriptor first; before that or after close, descriptor is null and this call
      // throws a NullPointerException.
      return descriptor.getRegistry();
   }

   @Override
   public void close()
   {
      descriptor = null;
      xmlElement = null;
   }

   final void setDescriptor(WsdlDefinition descriptor)
   {
      this.descriptor = descriptor;
   }

   public final XmlQualifiedName getXmlElement()
   {
      return xmlElement;
   }

   public WsdlDefinition getDescriptor()
   {
      return descriptor;
   }
}
