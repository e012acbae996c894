/*
 * Wraps a DOM attribute held in the inherited objet field and exposes its name, value, namespace
 * and an absent flag through getProp and setProp. An attribute asked for by a name that does not
 * exist yet keeps its owning node wrapper and the name. It is created, together with any missing
 * elements above it, on the first value write. Assigning another WDXMLAttribut shares that
 * wrapper's state, and assigning anything else writes the value.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * Attribut d'un élément XML. Un attribut lu par son nom qui n'existe pas (PROP_VIDE vrai) est créé à sa première
 * écriture. La valeur de l'attribut est sa valeur.
 */
public class WDXMLAttribut extends NativeXmlObject
{
	/**
	 * Node wrapper the attribute will be created on; only the package constructor sets it,
	 * together with the pending name.
	 */
	private WDXMLNoeud element;
	private String nom;

	public WDXMLAttribut()
	{
		this(0);
	}

	public WDXMLAttribut(long jniIdentifier)
	{
		super(jniIdentifier);
	}

	WDXMLAttribut(WDXMLNoeud element, String nom)
	{
		this(0);
		this.element = element;
		this.nom = nom;
	}

	private Attr getAttribut()
	{
		return (Attr) objet;
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		final Attr a = getAttribut();
		switch (AttributePropertyOrdinalMap.ordinalMap[propriete.ordinal()])
		{
		case 1:
			return new WDChaineU(a != null ? getNom(a) : nom != null ? nom : "");
		case 2:
			return new WDChaineU(getString());
		case 3:
			return new WDXMLNamespace(getIdentifiant(a));
		case 4:
			// True while no DOM attribute exists yet, that is, before the first value write on a
			// pending attribute.
			return new WDBooleen(a == null);
		default:
			return super.getProp(propriete);
		}
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		switch (AttributePropertyOrdinalMap.ordinalMap[propriete.ordinal()])
		{
		case 1:
			// Before creation only the pending name changes. Afterwards renameNode keeps the
			// namespace URI, and its result replaces objet because the DOM may return a different
			// node.
			if (objet == null)
				nom = valeur.getString();
			else
				setObjet(getAttribut().getOwnerDocument().renameNode(getAttribut(), getAttribut().getNamespaceURI(), valeur.getString()));
			break;
		case 2:
			if (objet == null)
			{
				// creer builds the owning element and its missing ancestors. The attribute is then
				// added empty and read back so that objet holds the Attr node itself.
				final Element e = (Element) element.creer();
				e.setAttribute(nom, "");
				setObjet(e.getAttributeNode(nom));
			}
			getAttribut().setValue(valeur.getString());
			break;
		default:
			super.setProp(propriete, valeur);
		}
	}

	@Override
	public String getString()
	{
		return objet != null ? getAttribut().getValue() : "";
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		final WDXMLAttribut autre = valeur.checkType(WDXMLAttribut.class);
		if (autre == null)
		{
			setProp(EWDPropriete.PROP_VALEUR, valeur);
			return;
		}
		// Copies all three fields, so both wrappers point at the same DOM attribute or the same
		// pending name and owner.
		setObjet(autre.objet);
		element = autre.element;
		nom = autre.nom;
	}
}
