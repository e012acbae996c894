/*
 * Describes one operation of a binding: its name, SOAP action, input, output, faults and an
 * optional style, with links to its owning Binding and the matching port type Operation. Code in
 * the package sets these parts through the setters. If no style was set, the style falls back to
 * the binding's, and the registry is reached through the port type operation. close releases the
 * input, output and faults and drops the name and the port type link.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.core.debug.DebugLog;

import java.util.Collection;
import java.util.LinkedList;

/**
 * WSDL operation with its style, SOAP action, input, output and faults.
 */
public class WsdlOperation implements WsdlComponent {
	private final static String[] messages;

	private Operation portTypeOperation = null;
	private Binding owner = null;
	private String name = "";
	private String soapAction = null;
	private WsdlNamedElement input = null;
	private WsdlBoundElement output = null;
	private LinkedList<WsdlElement> faults = null;
	private BindingStyle style = null;

	final void setInput(final WsdlNamedElement input){
		this.input = input;
	}
	public final Operation getPortTypeOperation(){
		return this.portTypeOperation;
	}
	/**
	  *
	  * Clean any used resources
	  */
	@Override
	public void close(){
		this.portTypeOperation = null;
		this.name = null;
		if (this.input != null) {
			this.input.close();
			this.input = null;
		}
		if (this.output != null) {
			this.output.close();
			this.output = null;
		}
		if (this.faults != null) {
			for (WsdlElement fault : this.faults) {
				fault.close();
			}
			this.faults.clear();
			this.faults = null;
		}
	}
	/**
	  *
	  * <br>Constructeur
	  * @param name Nom de l'opération
	  */
	public WsdlOperation(final String name){
		super();

		this.name = name == null ? "" : name;
	}
	/**
	 * A null value keeps whatever style was set before. A value equal to the first message,
	 * ignoring case, gives DOCUMENT. Any other value gives RPC, with a debug assertion that it
	 * matched the third message.
	 */
	final void setStyle(final String value){
		if (value != null) {
			if (value != null && value.equalsIgnoreCase(messages[0])) {
				this.style = BindingStyle.DOCUMENT;
			} else {
				DebugLog.assertTrue(value.equalsIgnoreCase(messages[2]), messages[1]);
				this.style = BindingStyle.RPC;
			}
		}
	}
	final void setSoapAction(final String soapAction){
		this.soapAction = soapAction;
	}
	final void setFaults(final Collection<WsdlElement> faults){
		// The faults are copied into a new list, so later changes to the caller's collection are
		// not seen; a null collection throws NullPointerException.
		this.faults = new LinkedList<>(faults);
	}
	public final String getName(){
		return this.name;
	}
	final void setOutput(final WsdlBoundElement output){
		this.output = output;
	}
	public final Binding getOwner(){
		return this.owner;
	}
	final void setPortTypeOperation(final Operation portTypeOperation){
		this.portTypeOperation = portTypeOperation;
	}
	public final WsdlNamedElement getInput(){
		return this.input;
	}
	public final String getSoapAction(){
		return this.soapAction;
	}
	public BindingStyle getStyle(){
		// When no style was set, setOwner must have been called first, because the owner binding's
		// style is read instead.
		return this.style == null ? this.owner.getStyle() : this.style;
	}
	@Override
	public WsdlRegistry getRegistry(){
		// Without a port type operation there is no registry, so null is returned.
		return this.portTypeOperation != null ? this.portTypeOperation.getRegistry() : null;
	}
	public final WsdlBoundElement getOutput(){
		return this.output;
	}
	final void setOwner(final Binding owner){
		this.owner = owner;
	}
	private static String decodeString(char[] chars){
		int length = chars.length;
		for (int i = 0; length > i; i++){
			chars[i] ^= new int[] {93, 22, 89, 116, 112}[i % 5];
		}
		return new String(chars).intern();
	}
	private static char[] toCharBuffer(final String text){
		char[] chars = text.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 112;
		return chars;
	}
	static {
		messages = new String[] {decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer(""))};
	}
}
