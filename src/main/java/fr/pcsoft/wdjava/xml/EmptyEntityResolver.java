package fr.pcsoft.wdjava.xml;

import java.io.IOException;
import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Utiliser un resolver qui n'importe rien du réseau.
 */
public class EmptyEntityResolver implements EntityResolver {
	@Override
	public InputSource resolveEntity(String publicId, String systemId)
			throws SAXException, IOException {
		return new InputSource(new StringReader("")); //$NON-NLS-1$
	}
}
