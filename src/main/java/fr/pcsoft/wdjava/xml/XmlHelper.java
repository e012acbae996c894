package fr.pcsoft.wdjava.xml;

import fr.pcsoft.wdjava.core.utils.HostMapping;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Lecture des documents XML et de leurs noms qualifiés. Un nom qualifié se construit (espace de noms, nom local).
 */
public final class XmlHelper {

	private static final DocumentBuilderThreadLocal builders = new DocumentBuilderThreadLocal();

	private XmlHelper() {
	}

	/**
	 * @return le DocumentBuilder du thread courant
	 */
	public static DocumentBuilder getDocumentBuilder() {
		return builders.get();
	}

	/**
	 * Lit le document d'un fichier, ou d'une URL (que le réglage HostMapping peut diriger ailleurs).
	 */
	public static Document parse(DocumentBuilder builder, String location) throws XmlException {
		try {
			File file = new File(location);
			return file.exists() ? builder.parse(file) : builder.parse(HostMapping.map(location));
		} catch (SAXException | IOException e) {
			throw new XmlException(e.getMessage());
		} finally {
			builder.reset();
			builder.setEntityResolver(new EmptyEntityResolver());
		}
	}

	/**
	 * @return la valeur de l'attribut (dans l'espace de noms donné, null : sans espace de noms), null s'il est absent
	 */
	public static String getAttribute(String name, String namespace, Element elem) {
		return elem.hasAttributeNS(namespace, name) ? elem.getAttributeNS(namespace, name) : null;
	}

	/**
	 * Nom qualifié écrit dans un attribut (préfixe:nom) : le préfixe est résolu dans la portée de l'élément ; sans
	 * préfixe, l'espace de noms est defaultNamespace, ou à défaut l'espace de noms par défaut de l'élément.
	 *
	 * @return null si l'attribut est absent
	 */
	public static XmlQualifiedName getQNameAttribute(Element elem, String name, String defaultNamespace, String attributeNamespace) {
		String value = getAttribute(name, attributeNamespace, elem);
		if (value == null) {
			return null;
		}
		int colon = value.indexOf(':');
		String prefix = colon < 0 ? null : value.substring(0, colon);
		String namespace = prefix == null && defaultNamespace != null ? defaultNamespace : elem.lookupNamespaceURI(prefix);
		return new XmlQualifiedName(namespace, value.substring(colon + 1), prefix);
	}

	/**
	 * @return le nom qualifié du noeud (espace de noms, nom local)
	 */
	public static XmlQualifiedName getQName(Node node) {
		String local = node.getLocalName();
		return new XmlQualifiedName(node.getNamespaceURI(), local != null ? local : node.getNodeName(), node.getPrefix());
	}

	public static <T extends Node> T getFirstChild(Node parent, Class<T> type) {
		return next(parent.getFirstChild(), type);
	}

	public static <T extends Node> T getNextSibling(Node node, Class<T> type) {
		return next(node.getNextSibling(), type);
	}

	private static <T extends Node> T next(Node node, Class<T> type) {
		while (node != null && !type.isInstance(node)) {
			node = node.getNextSibling();
		}
		return type.cast(node);
	}
}
