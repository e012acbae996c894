package fr.pcsoft.wdjava.xml.dino;

/**
 * Objet XML du langage de la couche native (voir NativeXmlObject).
 */
public class WDXMLSignatureInformationCleX509 extends NativeXmlObject
{
	public WDXMLSignatureInformationCleX509()
	{
		this(0);
	}

	public WDXMLSignatureInformationCleX509(long jniIdentifier)
	{
		super(jniIdentifier);
	}
}
