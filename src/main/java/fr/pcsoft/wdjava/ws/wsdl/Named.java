/*
 * Name contract; PortType.findOperation takes it as the response name.
 */
package fr.pcsoft.wdjava.ws.wsdl;

public interface Named
{
   public String getName();
}
