/*
 * Shared string constants: the XML Schema namespace URI, two older schema namespace URIs, the host
 * prefix they all begin with, and three empty strings.
 */
package fr.pcsoft.wdjava.xml;

public interface XmlSchemaConstants {
	String XML_SCHEMA_NS = "http://www.w3.org/2001/XMLSchema";
	String XML_SCHEMA_2000_NS = "http://www.w3.org/2000/10/XMLSchema";
	String XML_SCHEMA_1999_NS = "http://www.w3.org/1999/XMLSchema";

	String W3_ORG_URI = "http://www.w3.org";
	String EMPTY_VALUE_A = ""; //$NON-NLS-1$
	String EMPTY_VALUE_B = ""; //$NON-NLS-1$
	String EMPTY_VALUE_C = ""; //$NON-NLS-1$
}
