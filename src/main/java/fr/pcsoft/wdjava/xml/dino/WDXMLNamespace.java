package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;

import org.w3c.dom.Node;

/**
 * Espace de noms XML : une déclaration xmlns d'un élément, ou l'espace de noms d'un élément ou d'un attribut
 * (désigné par ce noeud). Son nom est le préfixe ("" pour l'espace de noms par défaut).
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

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		final Node n = (Node) objet;
		String valeur = "";
		switch (NamespacePropertyOrdinals.propertyOrdinals[propriete.ordinal()])
		{
		case 1:
			valeur = n == null ? null : isDeclaration(n) ? getNom(n) : n.getPrefix();
			break;
		case 2:
			valeur = n == null ? null : isDeclaration(n) ? n.getNodeValue() : n.getNamespaceURI();
			break;
		default:
			return super.getProp(propriete);
		}
		return new WDChaineU(valeur != null ? valeur : "");
	}
}
