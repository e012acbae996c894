package fr.pcsoft.wdjava.xml.dino;

/**
 * Objet XML du langage de la couche native (voir NativeXmlObject).
 */
public class WDXMLSignature extends NativeXmlObject
{
	public WDXMLSignature()
	{
		this(0);
	}

	public WDXMLSignature(long jniIdentifier)
	{
		super(jniIdentifier);
	}
}
