/*
 * BaseNode exposed through Named; the no-argument constructor gives an empty name.
 */
package fr.pcsoft.wdjava.ws.wsdl;

public class NamedNode
      extends
         BaseNode
      implements
         Named
{
   public NamedNode(String name)
   {
      super(name);
   }

   public NamedNode()
   {
      this("");
   }
}
