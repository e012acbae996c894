package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.core.debug.DebugLog;

import java.util.Collection;
import java.util.LinkedList;

/**
 * WSDL operation with its style, SOAP action, header, fault and parts.
 */
public class WsdlOperation implements WsdlComponent {
	private final static String[] messages;

	private Operation binding = null;
	private Binding owner = null;
	private String name = "";
	private String soapAction = null;
	private WsdlNamedElement header = null;
	private WsdlBoundElement faultInfo = null;
	private LinkedList<WsdlElement> parts = null;
	private BindingStyle style = null;

	final void setHeader(final WsdlNamedElement header){
		this.header = header;
	}
	public final Operation getBinding(){
		return this.binding;
	}
	/**
	  *
	  * Clean any used resources
	  */
	@Override
	public void close(){
		this.binding = null;
		this.name = null;
		WsdlNamedElement currentHeader = this.header;
		if (currentHeader != null) {
			currentHeader.close();
			this.header = null;
		}
		WsdlBoundElement currentFault = this.faultInfo;
		if (currentFault != null) {
			currentFault.close();
			this.faultInfo = null;
		}
		LinkedList<WsdlElement> currentParts = this.parts;
		if (currentParts != null) {
			for (WsdlElement part : currentParts) {
				part.close();
			}
			this.parts.clear();
			this.parts = null;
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
	final void setParts(final Collection<WsdlElement> parts){
		this.parts = new LinkedList<>(parts);
	}
	public final String getName(){
		return this.name;
	}
	final void setFault(final WsdlBoundElement faultInfo){
		this.faultInfo = faultInfo;
	}
	public final Binding getOwner(){
		return this.owner;
	}
	final void setBinding(final Operation binding){
		this.binding = binding;
	}
	public final WsdlNamedElement getHeader(){
		return this.header;
	}
	public final String getSoapAction(){
		return this.soapAction;
	}
	public BindingStyle getStyle(){
		BindingStyle currentStyle = this.style;
		return currentStyle == null ? this.owner.getStyle() : currentStyle;
	}
	@Override
	public WsdlRegistry getRegistry(){
		Operation currentBinding = this.binding;
		return currentBinding != null ? currentBinding.getRegistry() : null;
	}
	public final WsdlBoundElement getFault(){
		return this.faultInfo;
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
