package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.xml.XmlQualifiedName;

import java.util.HashMap;
import java.util.Map;

public class WsdlDefinition implements WsdlComponent {
	private final static String[] messages;

	private WsdlRegistry registry = null;
	private String namespace = "";
	private ConverterRegistry root = null;
	private Map<XmlQualifiedName, Message> lookupNodes = null;
	private Map<XmlQualifiedName, PortType> typeNodes = null;
	private Map<XmlQualifiedName, Binding> entryNodes = null;
	private Map<XmlQualifiedName, Service> memberNodes = null;

	final PortType createTypeNode(final XmlQualifiedName qName){
		PortType node = new PortType(qName);
		node.setDescriptor(this);
		this.registerTypeNode(node);
		return node;
	}
	final void setRegistry(final WsdlRegistry registry){
		DebugLog.assertNull(this.registry, messages[1]);
		this.registry = registry;
	}
	private final void registerMemberNode(final Service node){
		if (this.memberNodes == null) {
			this.memberNodes = new HashMap<>();
		}
		this.memberNodes.put(node.getXmlElement(), node);
	}
	@Override
	public void close(){
		this.registry = null;
		this.namespace = null;
		ConverterRegistry currentRoot = this.root;
		if (currentRoot != null) {
			currentRoot.close();
			this.root = null;
		}
		if (this.lookupNodes != null) {
			for (Message node : this.lookupNodes.values()) {
				node.close();
			}
			this.lookupNodes.clear();
			this.lookupNodes = null;
		}
		if (this.typeNodes != null) {
			for (PortType node : this.typeNodes.values()) {
				node.close();
			}
			this.typeNodes.clear();
			this.typeNodes = null;
		}
		if (this.entryNodes != null) {
			for (Binding node : this.entryNodes.values()) {
				node.close();
			}
			this.entryNodes.clear();
			this.entryNodes = null;
		}
		if (this.memberNodes != null) {
			for (Service node : this.memberNodes.values()) {
				node.close();
			}
			this.memberNodes.clear();
			this.memberNodes = null;
		}
	}
	final Service getMemberNode(final XmlQualifiedName qName){
		Service node = null;
		if (this.memberNodes != null) {
			node = this.memberNodes.get(qName);
		}
		return node;
	}
	private final void registerLinkNode(final Message node){
		if (this.lookupNodes == null) {
			this.lookupNodes = new HashMap<>();
		}
		this.lookupNodes.put(node.getXmlElement(), node);
	}
	final Binding getEntryNode(final XmlQualifiedName qName){
		Binding node = null;
		if (this.entryNodes != null) {
			node = this.entryNodes.get(qName);
		}
		return node;
	}
	public String getNamespace(){
		return this.namespace;
	}
	final Message getLinkNode(final String name){
		return this.createLinkNode(new XmlQualifiedName(this.namespace, name == null ? "" : name));
	}
	final PortType findTypeNode(final XmlQualifiedName qName){
		PortType node = null;
		if (this.typeNodes != null) {
			node = this.typeNodes.get(qName);
		}
		return node;
	}
	private final void registerTypeNode(final PortType node){
		if (this.typeNodes == null) {
			this.typeNodes = new HashMap<>();
		}
		this.typeNodes.put(node.getXmlElement(), node);
	}
	final Message findLinkNode(final XmlQualifiedName qName){
		Message node = null;
		if (this.lookupNodes != null) {
			node = this.lookupNodes.get(qName);
		}
		return node;
	}
	final Message createLinkNode(final XmlQualifiedName qName){
		Message node = new Message(qName);
		node.setDescriptor(this);
		this.registerLinkNode(node);
		return node;
	}
	final Binding createEntryNode(final XmlQualifiedName qName){
		Binding node = new Binding(qName);
		node.setDescriptor(this);
		this.registerEntryNode(node);
		return node;
	}
	final Binding createEntryNodeNamed(final String name){
		return this.createEntryNode(new XmlQualifiedName(this.namespace, name));
	}
	final PortType createNamedTypeNode(final String name){
		return this.createTypeNode(new XmlQualifiedName(this.namespace, name));
	}
	final Service createMemberNode(final String name){
		Service node = new Service(new XmlQualifiedName(this.namespace, name));
		node.setDescriptor(this);
		this.registerMemberNode(node);
		return node;
	}
	final void setNamespace(final String namespace){
		this.namespace = namespace == null ? "" : namespace;
	}
	private final void registerEntryNode(final Binding node){
		if (this.entryNodes == null) {
			this.entryNodes = new HashMap<>();
		}
		this.entryNodes.put(node.getXmlElement(), node);
	}
	final ConverterRegistry createRootNode(){
		ConverterRegistry node = new ConverterRegistry();
		node.setDescriptor(this);
		this.registerRoot(node);
		return node;
	}
	public final ConverterRegistry getRootNode(){
		return this.root;
	}
	private final void registerRoot(final ConverterRegistry node){
		DebugLog.assertNull(this.root, messages[0]);
		if (this.root == null) {
			this.root = node;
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
