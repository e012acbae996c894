package fr.pcsoft.wdjava.xml.dino;

/**
 * Objet XML du langage de la couche native (voir NativeXmlObject).
 */
public class WDXMLNoeud extends NativeXmlObject
{
	public WDXMLNoeud()
	{
		this(0);
	}

	public WDXMLNoeud(long jniIdentifier)
	{
		super(jniIdentifier);
	}
}
