package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.ws.wsdl.schema.NodeBase;
import fr.pcsoft.wdjava.ws.wsdl.schema.SchemaContext;
import fr.pcsoft.wdjava.ws.wsdl.schema.TypeInfo;
import fr.pcsoft.wdjava.ws.wsdl.schema.TypeNode;
import fr.pcsoft.wdjava.xml.XmlQualifiedName;

import java.util.LinkedList;

public class ConverterRegistry
      extends
         XmlNode
{
   private LinkedList<SchemaContext> converters = new LinkedList<SchemaContext>();

   public final TypeInfo encodeValue(Object value)
   {
      TypeNode r;
      for (SchemaContext c : converters)
      {
         r = c.findComplexType(value instanceof XmlQualifiedName
               ? (XmlQualifiedName) value
               : new XmlQualifiedName(c.getDefaultNamespace(), value.toString()));
         if (r != null)
         {
            return r;
         }
      }
      return null;
   }

   public SchemaContext createConverter(String defaultNamespaceUri)
   {
      SchemaContext c = new SchemaContext(defaultNamespaceUri);
      c.setOwner(this);
      if (converters == null)
      {
         converters = new LinkedList<SchemaContext>();
      }
      converters.add(c);
      return c;
   }

   public final NodeBase decodeValue(Object value)
   {
      NodeBase r;
      for (SchemaContext c : converters)
      {
         r = c.findNode(value instanceof XmlQualifiedName
               ? (XmlQualifiedName) value
               : new XmlQualifiedName(c.getDefaultNamespace(), value.toString()));
         if (r != null)
         {
            return r;
         }
      }
      return null;
   }

   @Override
   public void close()
   {
      super.close();
      if (converters != null)
      {
         for (SchemaContext c : converters)
         {
            c.clear();
         }
         converters.clear();
         converters = null;
      }
   }

   public ConverterRegistry()
   {
      super(new XmlQualifiedName(""));
   }
}
