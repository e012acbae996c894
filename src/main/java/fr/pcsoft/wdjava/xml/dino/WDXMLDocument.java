package fr.pcsoft.wdjava.xml.dino;

/**
 * Objet XML du langage de la couche native (voir NativeXmlObject).
 */
public class WDXMLDocument extends NativeXmlObject
{
	public WDXMLDocument()
	{
		this(0);
	}

	public WDXMLDocument(long jniIdentifier)
	{
		super(jniIdentifier);
	}
}
