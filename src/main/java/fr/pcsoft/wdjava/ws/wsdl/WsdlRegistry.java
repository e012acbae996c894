/*
 * Groups the WSDL definitions of one service under a name and answers lookups across them.
 * Definitions are tried in the order they were added, and the first match wins. Instances come
 * from parse, which runs WsdlParser over a source, or from describe, which builds a minimal
 * definition for a single operation; code in the package can add definitions through
 * newDefinition. close closes every definition and leaves the registry unusable for further
 * lookups.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.ws.WsException;
import fr.pcsoft.wdjava.ws.wsdl.schema.NodeBase;
import fr.pcsoft.wdjava.ws.wsdl.schema.PrimitiveType;
import fr.pcsoft.wdjava.ws.wsdl.schema.TypeInfo;
import fr.pcsoft.wdjava.xml.XmlQualifiedName;

import java.util.LinkedList;

public class WsdlRegistry {
	private final static String message;

	private String name = "";
	private LinkedList<WsdlDefinition> definitions = new LinkedList<>();

	public final NodeBase findSchemaNode(final Object key){
		for (WsdlDefinition definition : this.definitions) {
			// Each definition made by newDefinition has a Types node, and this call relies on it.
			NodeBase node = definition.getTypes().findNode(key);
			if (node != null) {
				return node;
			}
		}
		return null;
	}
	/**
	  *
	  * Clean any resources used by this registry.
	  */
	public void close(){
		this.name = null;
		if (this.definitions != null) {
			for (WsdlDefinition definition : this.definitions) {
				definition.close();
			}
			this.definitions.clear();
			// After this the definition list is null, so any later lookup throws
			// NullPointerException.
			this.definitions = null;
		}
	}
	public final Service findService(final String name){
		for (WsdlDefinition definition : this.definitions) {
			// The bare name is qualified with each definition's own namespace in turn, so the same
			// name can still match in a later definition.
			Service node = definition.getService(new XmlQualifiedName(definition.getNamespace(), name));
			if (node != null) {
				return node;
			}
		}
		return null;
	}
	final Binding findBinding(final Object key){
		for (WsdlDefinition definition : this.definitions) {
			// A key that is not already an XmlQualifiedName becomes one, with its toString as the
			// local name. For example, key "Calc" with definitions in urn:a then urn:b tries
			// (urn:a, Calc) and then (urn:b, Calc).
			Binding node = definition.getBinding(key instanceof XmlQualifiedName ? (XmlQualifiedName) key
					: new XmlQualifiedName(definition.getNamespace(), key.toString()));
			if (node != null) {
				return node;
			}
		}
		return null;
	}
	final Message findMessage(final XmlQualifiedName qName){
		for (WsdlDefinition definition : this.definitions) {
			Message node = definition.findMessage(qName);
			if (node != null) {
				return node;
			}
		}
		return null;
	}
	public final TypeInfo resolveType(final XmlQualifiedName qName){
		// Primitive type names short-circuit to PrimitiveType by local name before any definition
		// is searched.
		if (PrimitiveType.isTypeName(qName)) {
			return PrimitiveType.fromName(qName.getLocalName());
		}
		for (WsdlDefinition definition : this.definitions) {
			TypeInfo type = definition.getTypes().findType(qName);
			if (type != null) {
				return type;
			}
		}
		return null;
	}
	final PortType findPortType(final Object key){
		for (WsdlDefinition definition : this.definitions) {
			PortType node = definition.findPortType(key instanceof XmlQualifiedName ? (XmlQualifiedName) key
					: new XmlQualifiedName(definition.getNamespace(), key.toString()));
			if (node != null) {
				return node;
			}
		}
		return null;
	}
	public final static WsdlRegistry parse(final String source){
		WsdlParser parser = new WsdlParser();
		try {
			return parser.parse(source);
		} catch (WsException exception) {
			// The parser failure is reported as a coded error carrying the source and the
			// exception text; if raising the error returns, parse yields null.
			WDErreurManager.raiseCodedError(exception.getErrorNumber(), new String[] {MessageBundles.getMessage(message, source), exception.getMessage()});
			return null;
		}
	}
	/**
	  * Description d'une opération d'un service dont le document WSDL manque : port SOAP 1.1 de style rpc, dans
	  * l'espace de noms donné, sans paramètre ni retour décrits.
	  */
	public final static WsdlOperation describe(final String service, final String namespace, final String operation){
		WsdlRegistry registry = new WsdlRegistry();
		registry.setName(service);
		// newDefinition has already linked the definition and given it Types. The namespace is set
		// next, before the named port type and binding are created, because they need it.
		WsdlDefinition definition = registry.newDefinition();
		definition.setNamespace(namespace);
		PortType portType = definition.createNamedPortType(service);
		Binding binding = definition.createNamedBinding(service);
		binding.setPortType(portType);
		WsdlOperation o = binding.createOperation(operation);
		// The binding's operation is tied to a port type operation of the same name, and the
		// returned operation's getRegistry goes through that link.
		o.setPortTypeOperation(portType.createOperation(operation));
		return o;
	}
	final WsdlDefinition newDefinition(){
		WsdlDefinition definition = new WsdlDefinition();
		definition.setRegistry(this);
		definition.createTypes();
		this.register(definition);
		return definition;
	}
	/**
	 * The constructor is package-private, so outside code obtains registries only through parse or
	 * describe.
	 */
	WsdlRegistry(){
		super();

	}
	public final void setName(final String name){
		this.name = name;
	}
	private final void register(final WsdlDefinition definition){
		this.definitions.add(definition);
	}
	@Override
	public String toString(){
		return this.name;
	}
	final Message findMessageByName(final String name){
		for (WsdlDefinition definition : this.definitions) {
			Message node = definition.findMessage(new XmlQualifiedName(definition.getNamespace(), name));
			if (node != null) {
				return node;
			}
		}
		return null;
	}
	public final String getName(){
		return this.name;
	}
	private static String decodeString(char[] chars){
		int length = chars.length;
		for (int i = 0; length > i; i++){
			chars[i] ^= new int[] {85, 94, 7, 30, 40}[i % 5];
		}
		return new String(chars).intern();
	}
	private static char[] toCharBuffer(final String text){
		char[] chars = text.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 40;
		return chars;
	}
	static {
		message = decodeString(toCharBuffer(""));
	}
}
