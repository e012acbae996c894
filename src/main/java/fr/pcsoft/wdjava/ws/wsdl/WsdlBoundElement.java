/*
 * A WSDL node that is also Named; the no-argument constructor uses an empty name.
 */
package fr.pcsoft.wdjava.ws.wsdl;

public class WsdlBoundElement extends WsdlNode implements Named {

	public WsdlBoundElement(final String name){
		super(name);
	}

	public WsdlBoundElement(){
		this("");
	}
}
