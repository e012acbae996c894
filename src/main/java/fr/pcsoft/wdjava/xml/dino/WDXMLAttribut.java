package fr.pcsoft.wdjava.xml.dino;

/**
 * Objet XML du langage de la couche native (voir NativeXmlObject).
 */
public class WDXMLAttribut extends NativeXmlObject
{
	public WDXMLAttribut()
	{
		this(0);
	}

	public WDXMLAttribut(long jniIdentifier)
	{
		super(jniIdentifier);
	}
}
