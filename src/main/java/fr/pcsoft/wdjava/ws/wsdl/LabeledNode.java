/*
 * BaseNode exposed through Labeled; the no-argument constructor gives an empty name.
 */
package fr.pcsoft.wdjava.ws.wsdl;

public class LabeledNode
      extends
         BaseNode
      implements
         Labeled
{
   public LabeledNode()
   {
      this("");
   }

   public LabeledNode(String name)
   {
      super(name);
   }
}
