/*
 * Holds one WSDL document's content: a namespace, a single Types node, and maps of messages, port
 * types, bindings and services keyed by qualified name. Each create method builds the node, points
 * it back at this definition and registers it. The maps are created on first use, so lookups
 * return null both for unknown names and for kinds never registered. The createNamed forms and
 * createService qualify the bare name with the current namespace, so setNamespace must be called
 * before them. close closes every held node and resets all fields to null.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.xml.XmlQualifiedName;

import java.util.HashMap;
import java.util.Map;

public class WsdlDefinition implements WsdlComponent {
	private final static String[] messages;

	private WsdlRegistry registry = null;
	private String namespace = "";
	private Types types = null;
	private Map<XmlQualifiedName, Message> messageNodes = null;
	private Map<XmlQualifiedName, PortType> portTypeNodes = null;
	private Map<XmlQualifiedName, Binding> bindingNodes = null;
	private Map<XmlQualifiedName, Service> serviceNodes = null;

	final PortType createPortType(final XmlQualifiedName qName){
		PortType node = new PortType(qName);
		node.setDescriptor(this);
		this.registerPortType(node);
		return node;
	}
	final void setRegistry(final WsdlRegistry registry){
		// The debug assertion expects a single call per definition; newDefinition makes that call.
		DebugLog.assertNull(this.registry, messages[1]);
		this.registry = registry;
	}
	private final void registerService(final Service node){
		if (this.serviceNodes == null) {
			this.serviceNodes = new HashMap<>();
		}
		// Registering a second node with the same key replaces the first one in the map.
		this.serviceNodes.put(node.getXmlElement(), node);
	}
	@Override
	public void close(){
		this.registry = null;
		// After close, getNamespace returns null and every find or get method returns null because
		// the maps are gone.
		this.namespace = null;
		if (this.types != null) {
			this.types.close();
			this.types = null;
		}
		if (this.messageNodes != null) {
			for (Message node : this.messageNodes.values()) {
				node.close();
			}
			this.messageNodes.clear();
			this.messageNodes = null;
		}
		if (this.portTypeNodes != null) {
			for (PortType node : this.portTypeNodes.values()) {
				node.close();
			}
			this.portTypeNodes.clear();
			this.portTypeNodes = null;
		}
		if (this.bindingNodes != null) {
			for (Binding node : this.bindingNodes.values()) {
				node.close();
			}
			this.bindingNodes.clear();
			this.bindingNodes = null;
		}
		if (this.serviceNodes != null) {
			for (Service node : this.serviceNodes.values()) {
				node.close();
			}
			this.serviceNodes.clear();
			this.serviceNodes = null;
		}
	}
	final Service getService(final XmlQualifiedName qName){
		Service node = null;
		if (this.serviceNodes != null) {
			node = this.serviceNodes.get(qName);
		}
		return node;
	}
	private final void registerMessage(final Message node){
		if (this.messageNodes == null) {
			this.messageNodes = new HashMap<>();
		}
		this.messageNodes.put(node.getXmlElement(), node);
	}
	final Binding getBinding(final XmlQualifiedName qName){
		Binding node = null;
		if (this.bindingNodes != null) {
			node = this.bindingNodes.get(qName);
		}
		return node;
	}
	public String getNamespace(){
		return this.namespace;
	}
	final Message createNamedMessage(final String name){
		// A null name becomes an empty local name, and the namespace is the one current at call
		// time; for example, namespace "urn:a" and name "Add" give the key (urn:a, Add).
		return this.createMessage(new XmlQualifiedName(this.namespace, name == null ? "" : name));
	}
	final PortType findPortType(final XmlQualifiedName qName){
		PortType node = null;
		if (this.portTypeNodes != null) {
			node = this.portTypeNodes.get(qName);
		}
		return node;
	}
	private final void registerPortType(final PortType node){
		if (this.portTypeNodes == null) {
			this.portTypeNodes = new HashMap<>();
		}
		this.portTypeNodes.put(node.getXmlElement(), node);
	}
	final Message findMessage(final XmlQualifiedName qName){
		Message node = null;
		if (this.messageNodes != null) {
			node = this.messageNodes.get(qName);
		}
		return node;
	}
	final Message createMessage(final XmlQualifiedName qName){
		Message node = new Message(qName);
		node.setDescriptor(this);
		this.registerMessage(node);
		return node;
	}
	final Binding createBinding(final XmlQualifiedName qName){
		Binding node = new Binding(qName);
		node.setDescriptor(this);
		this.registerBinding(node);
		return node;
	}
	final Binding createNamedBinding(final String name){
		return this.createBinding(new XmlQualifiedName(this.namespace, name));
	}
	final PortType createNamedPortType(final String name){
		return this.createPortType(new XmlQualifiedName(this.namespace, name));
	}
	final Service createService(final String name){
		Service node = new Service(new XmlQualifiedName(this.namespace, name));
		node.setDescriptor(this);
		this.registerService(node);
		return node;
	}
	final void setNamespace(final String namespace){
		// A null namespace is stored as empty, so qualified names built later never carry a null
		// namespace.
		this.namespace = namespace == null ? "" : namespace;
	}
	private final void registerBinding(final Binding node){
		if (this.bindingNodes == null) {
			this.bindingNodes = new HashMap<>();
		}
		this.bindingNodes.put(node.getXmlElement(), node);
	}
	final Types createTypes(){
		Types node = new Types();
		node.setDescriptor(this);
		this.registerTypes(node);
		return node;
	}
	public final Types getTypes(){
		return this.types;
	}
	private final void registerTypes(final Types node){
		// Only the first Types node is kept. A second one trips the debug assertion and is
		// otherwise ignored, although the caller of createTypes still receives it.
		DebugLog.assertNull(this.types, messages[0]);
		if (this.types == null) {
			this.types = node;
		}
	}
	@Override
	public final WsdlRegistry getRegistry(){
		return this.registry;
	}
	private static String decodeString(char[] chars){
		int length = chars.length;
		for (int i = 0; length > i; i++){
			chars[i] ^= new int[] {39, 60, 126, 94, 15}[i % 5];
		}
		return new String(chars).intern();
	}
	private static char[] toCharBuffer(final String text){
		char[] chars = text.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 15;
		return chars;
	}
	static {
		messages = new String[] {decodeString(toCharBuffer("")), decodeString(toCharBuffer(""))};
	}
}
