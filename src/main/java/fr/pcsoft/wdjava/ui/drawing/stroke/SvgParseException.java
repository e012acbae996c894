/*
 * Signals an SVG parse error as a SAXException, so it can propagate from SAX handler callbacks.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import org.xml.sax.SAXException;

public final class SvgParseException extends SAXException
{
	public SvgParseException(String message)
	{
		super(message);
	}
}
