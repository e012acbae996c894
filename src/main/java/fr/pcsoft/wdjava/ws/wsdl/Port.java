/*
 * Models a WSDL port: a name, an address and the binding it uses, with the registry reached
 * through that binding and null when none is set.
 */
package fr.pcsoft.wdjava.ws.wsdl;

public class Port
      implements
         WsdlComponent
{

   private Binding binding = null;
   private String name = "";
   private String address = "";

   public Port(String name)
   {
      this.name = name == null ? "" : name;
   }

   public final String getName()
   {
      return name;
   }

   public final Binding getBinding()
   {
      return binding;
   }

   @Override
   public void close()
   {
      // Only the binding link and the name are cleared; the address is kept.
      binding = null;
      name = null;
   }

   final void setAddress(String address)
   {
      this.address = address;
   }

   public final String getAddress()
   {
      return address;
   }

   final void setBinding(Binding binding)
   {
      this.binding = binding;
   }

   @Override
   public WsdlRegistry getRegistry()
   {
      return binding != null ? binding.getRegistry() : null;
   }
}
