/*
 * A WSDL node that is also Labeled; the no-argument constructor uses an empty name.
 */
package fr.pcsoft.wdjava.ws.wsdl;

public class WsdlNamedElement extends WsdlNode implements Labeled {

	public WsdlNamedElement(final String name){
		super(name);
	}

	public WsdlNamedElement(){
		this("");
	}
}
