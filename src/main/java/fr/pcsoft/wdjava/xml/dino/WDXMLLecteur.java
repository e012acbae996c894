package fr.pcsoft.wdjava.xml.dino;

/**
 * Objet XML du langage de la couche native (voir NativeXmlObject).
 */
public class WDXMLLecteur extends NativeXmlObject
{
	public WDXMLLecteur()
	{
		this(0);
	}

	public WDXMLLecteur(long jniIdentifier)
	{
		super(jniIdentifier);
	}
}
