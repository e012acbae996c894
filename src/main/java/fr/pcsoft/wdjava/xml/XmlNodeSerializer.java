/*
 * Serializes a DOM node to a string through a JAXP identity Transformer. The names and values of
 * the output properties come from a string table decoded once at class load. The doctype's public
 * and system ids are carried over. The header property gets one of two table values depending on
 * omettreEntete, and a non-empty encoding is set last.
 */
package fr.pcsoft.wdjava.xml;

import java.io.IOException;
import java.io.StringWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Node;

public class XmlNodeSerializer {
	// Chaînes chiffrées, déchiffrées au chargement de la classe
	private static final String[] ENCODED_STRINGS = {decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
		decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")) }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ 
	public static String serialize(Document document, Node node,
			boolean omettreEntete, String encodage) throws XmlException {
		StringWriter sorties = new StringWriter();
		try {
			DOMSource source = new DOMSource(node);
			StreamResult resultat = new StreamResult(sorties);
			TransformerFactory fabrique = TransformerFactory.newInstance();
			Transformer transformeur = fabrique.newTransformer();
			transformeur.setOutputProperty(
					ENCODED_STRINGS[6], ENCODED_STRINGS[7]);
			transformeur.setOutputProperty(
					ENCODED_STRINGS[2], ENCODED_STRINGS[8]);
			transformeur.setOutputProperty(
					ENCODED_STRINGS[10], ENCODED_STRINGS[9]);
			// The doctype ids come from the document argument, even when node is only a subtree of
			// it.
			DocumentType type = document.getDoctype();
			if (type != null) {
				if (document.getDoctype().getPublicId() != null) {
					transformeur.setOutputProperty(
							ENCODED_STRINGS[4], document
									.getDoctype().getPublicId());
				}
				if (document.getDoctype().getSystemId() != null) {
					transformeur.setOutputProperty(
							ENCODED_STRINGS[5], document
									.getDoctype().getSystemId());
				}
			}
			if (omettreEntete == false) {
				transformeur.setOutputProperty(
						ENCODED_STRINGS[1],
						ENCODED_STRINGS[7]);
			} else {
				transformeur.setOutputProperty(
						ENCODED_STRINGS[1],
						ENCODED_STRINGS[0]);
			}
			// A null or empty encoding leaves the transformer's default encoding in place.
			if (encodage != null && !encodage.equals("")) { //$NON-NLS-1$
				transformeur.setOutputProperty(
						ENCODED_STRINGS[3], encodage);
			}
			// A TransformerException becomes an XmlException carrying only its message.
			transformeur.transform(source, resultat);
			return sorties.toString();
		} catch (TransformerException e) {
			throw new XmlException(e.getMessage());
		} finally {
			// Closing a StringWriter leaves its buffer unchanged and the result has already been
			// read, so the IOException is ignored.
			try {
				sorties.close();
			} catch (IOException e) {
			}
		}
	}

	// XOR avec une clé cyclique de cinq valeurs
	private static String decode(char[] chars) {
		// Each char is XORed in place with one of five keys, chosen by its position modulo 5. The
		// result is interned, so equal strings share one instance.
		int longueur = chars.length;
		for (int i = 0; i < longueur; i++) {
			final char c = chars[i];
			switch (i % 5) {
			case 0:
				chars[i] = (char) (c ^ 93);
				break;
			case 1:
				chars[i] = (char) (c ^ 17);
				break;
			case 2:
				chars[i] = (char) (c ^ 85);
				break;
			case 3:
				chars[i] = (char) (c ^ 49);
				break;
			default:
				chars[i] = (char) (c ^ 39);
				break;
			}
		}
		return new String(chars).intern();
	}

	private static char[] toCharArray(String str) {
		char[] result = str.toCharArray();
		// A one-character input is XORed with the last key before decode runs, so that character
		// goes through two XORs.
		if (result.length == 1) {
			result[0] = (char) ((result[0] ^ 39) & 0xffff);
		}
		return result;
	}
}
