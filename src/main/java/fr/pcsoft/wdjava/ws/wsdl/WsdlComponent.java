/*
 * Contract for WSDL parts that release their resources and report their owning registry.
 */
package fr.pcsoft.wdjava.ws.wsdl;

public interface WsdlComponent {
	void close();
	WsdlRegistry getRegistry();
}
