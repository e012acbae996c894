/*
 * BaseNode with no naming interface; the no-argument constructor gives an empty name.
 */
package fr.pcsoft.wdjava.ws.wsdl;

public class SimpleNode
      extends
         BaseNode
{
   public SimpleNode()
   {
      this("");
   }

   public SimpleNode(String name)
   {
      super(name);
   }
}
