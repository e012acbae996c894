package fr.pcsoft.wdjava.xml;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Crée les DocumentBuilder des documents XML lus : espaces de noms pris en compte, aucune entité externe importée.
 */
final class XmlDocumentBuilders {

	private XmlDocumentBuilders() {
	}

	static DocumentBuilder newDocumentBuilder() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setEntityResolver(new EmptyEntityResolver());
			return builder;
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}
}
