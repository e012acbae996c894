package fr.pcsoft.wdjava.xml.dino;

/**
 * Objet XML du langage de la couche native (voir NativeXmlObject).
 */
public class WDXMLSignatureReference extends NativeXmlObject
{
	public WDXMLSignatureReference()
	{
		this(0);
	}

	public WDXMLSignatureReference(long jniIdentifier)
	{
		super(jniIdentifier);
	}
}
