/*
 * WSDL types section holding one SchemaContext per schema, searched in creation order. findType
 * and findNode accept either an XmlQualifiedName or any object whose toString is a local name.
 * Each schema qualifies such a name with its own default namespace.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.ws.wsdl.schema.NodeBase;
import fr.pcsoft.wdjava.ws.wsdl.schema.SchemaContext;
import fr.pcsoft.wdjava.ws.wsdl.schema.TypeInfo;
import fr.pcsoft.wdjava.ws.wsdl.schema.TypeNode;
import fr.pcsoft.wdjava.xml.XmlQualifiedName;

import java.util.LinkedList;

public class Types
      extends
         XmlNode
{
   private LinkedList<SchemaContext> schemas = new LinkedList<SchemaContext>();

   public final TypeInfo findType(Object value)
   {
      TypeNode r;
      for (SchemaContext c : schemas)
      {
         // A plain name is qualified again for each schema. For example, "Order" is looked up as
         // {ns1}Order in the first schema, then as {ns2}Order in the next, and the first match is
         // returned.
         r = c.findType(value instanceof XmlQualifiedName
               ? (XmlQualifiedName) value
               : new XmlQualifiedName(c.getDefaultNamespace(), value.toString()));
         if (r != null)
         {
            return r;
         }
      }
      return null;
   }

   public SchemaContext createSchema(String uri)
   {
      SchemaContext c = new SchemaContext(uri);
      c.setOwner(this);
      // close sets the list to null, so a schema created after close starts a new list.
      if (schemas == null)
      {
         schemas = new LinkedList<SchemaContext>();
      }
      schemas.add(c);
      return c;
   }

   public final NodeBase findNode(Object value)
   {
      NodeBase r;
      for (SchemaContext c : schemas)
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
      if (schemas != null)
      {
         for (SchemaContext c : schemas)
         {
            c.clear();
         }
         schemas.clear();
         schemas = null;
      }
   }

   public Types()
   {
      super(new XmlQualifiedName(""));
   }
}
