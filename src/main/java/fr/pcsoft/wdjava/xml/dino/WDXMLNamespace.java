package fr.pcsoft.wdjava.xml.dino;

/**
 * Objet XML du langage de la couche native (voir NativeXmlObject).
 */
public class WDXMLNamespace extends NativeXmlObject
{
	public WDXMLNamespace()
	{
		this(0);
	}

	public WDXMLNamespace(long jniIdentifier)
	{
		super(jniIdentifier);
	}
}
