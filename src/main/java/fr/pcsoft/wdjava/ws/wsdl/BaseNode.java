/*
 * Base for simple WSDL nodes that hold a name and an optional back-reference to a Message; it
 * returns no registry of its own.
 */
package fr.pcsoft.wdjava.ws.wsdl;

public abstract class BaseNode
      implements
         Component
{
   private String name = null;
   private Message message = null;

   final void setMessage(Message message)
   {
      this.message = message;
   }

   @Override
   public void close()
   {
      name = null;
   }

   final void setName(String name)
   {
      // Null becomes the empty string, so getName returns null only after close.
      this.name = name == null ? "" : name;
   }

   public BaseNode(String name)
   {
      setName(name);
   }

   public Message getMessage()
   {
      return message;
   }

   public final String getName()
   {
      return name;
   }

   @Override
   public ParameterMap getRegistry()
   {
      return null;
   }
}
