package fr.pcsoft.wdjava.ws.wsdl;

/**
  * This class represent a basic element in a WSDL.
  *
  */
public class WsdlElement extends WsdlNode {

	public WsdlElement(final String name){
		super(name);
	}

	public WsdlElement(){
		this("");
	}
}
