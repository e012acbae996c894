/*
 * Name contract; PortType.findOperation takes it as the request name.
 */
package fr.pcsoft.wdjava.ws.wsdl;

public interface Labeled {
	public String getName();
}
