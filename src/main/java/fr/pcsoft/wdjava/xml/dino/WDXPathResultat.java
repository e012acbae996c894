package fr.pcsoft.wdjava.xml.dino;

/**
 * Objet XML du langage de la couche native (voir NativeXmlObject).
 */
public class WDXPathResultat extends NativeXmlObject
{
	public WDXPathResultat()
	{
		this(0);
	}

	public WDXPathResultat(long jniIdentifier)
	{
		super(jniIdentifier);
	}
}
