/*
 * Final SAXException subtype that adds no fields, constructors or methods.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import org.xml.sax.SAXException;

public final class XmlParseException extends SAXException {
}
