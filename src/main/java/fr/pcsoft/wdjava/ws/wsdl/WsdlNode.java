/*
 * Base WSDL node holding a name and an optional parent Message. A null name is stored as empty, so
 * the name is never null until close clears it. The node reaches its registry through the parent.
 */
package fr.pcsoft.wdjava.ws.wsdl;

public abstract class WsdlNode implements WsdlComponent {
	private String name = null;
	private Message parent = null;

	public WsdlNode(final String name){
		super();

		setName(name);
	}
	public Message getParent(){
		return this.parent;
	}
	final void setParent(final Message parent){
		this.parent = parent;
	}
	public final String getName(){
		return this.name;
	}
	final void setName(final String name){
		this.name = name == null ? "" : name;
	}
	@Override
	public void close(){
		this.name = null;
		this.parent = null;
	}
	@Override
	public WsdlRegistry getRegistry(){
		// Without a parent there is no registry, so null is returned.
		return this.parent != null ? this.parent.getRegistry() : null;
	}
}
