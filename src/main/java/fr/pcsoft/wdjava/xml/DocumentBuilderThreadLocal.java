package fr.pcsoft.wdjava.xml;

import javax.xml.parsers.DocumentBuilder;

/**
 * Fournit un DocumentBuilder propre à chaque thread.
 */
class DocumentBuilderThreadLocal extends ThreadLocal<DocumentBuilder> {
	@Override
	protected DocumentBuilder initialValue() {
		return XmlDocumentBuilders.newDocumentBuilder();
	}
}
