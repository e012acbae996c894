/*
 * Wraps a DOM node in objet. A node asked for by a name that does not exist yet keeps its parent
 * wrapper and the name, and creer builds it, plus any pending ancestors, on its first write.
 * getNoeuds lists the DOM nodes behind each collection property, creerCollection builds the
 * matching collection wrapper, and getElementAbsent builds the placeholder for a missing name.
 * Text is read by joining the text and CDATA children and written by replacing them with one text
 * node. An integer index goes to homonyms, a name goes to child elements, and iteration goes over
 * all children.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.IWDCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Noeud d'un document XML (élément, texte...). Un noeud lu par son nom qui n'existe pas encore (PROP_EXISTE faux)
 * garde son parent et son nom : il est créé à sa première écriture. La valeur du noeud est son texte ; un indice
 * désigne un de ses homonymes, un nom un de ses fils ; POUR TOUT parcourt ses fils.
 */
public class WDXMLNoeud extends NativeXmlObject implements IWDCollection
{
	/**
	 * Document or node wrapper under which a pending node is created; only the package constructor
	 * sets it.
	 */
	private NativeXmlObject parent;
	private String nom;

	public WDXMLNoeud()
	{
		this(0);
	}

	public WDXMLNoeud(long jniIdentifier)
	{
		super(jniIdentifier);
	}

	WDXMLNoeud(NativeXmlObject parent, String nom)
	{
		this(0);
		this.parent = parent;
		this.nom = nom;
	}

	private Node getNoeud()
	{
		return (Node) objet;
	}

	/**
	 * @return le noeud du DOM, créé (avec ses parents) s'il n'existe pas encore
	 */
	Node creer()
	{
		if (objet == null)
		{
			// Recursion creates pending ancestors first. Example: writing doc["a"]["b"] when
			// neither exists makes b.creer call a.creer, which appends <a> to the document; then
			// <b> is appended to <a>.
			final Node p = parent instanceof WDXMLNoeud ? ((WDXMLNoeud) parent).creer() : (Node) parent.objet;
			// A Document has no owner document, so it must be used directly.
			final Document doc = p instanceof Document ? (Document) p : p.getOwnerDocument();
			// Storing the appended node means later calls return it instead of appending a second
			// one.
			setObjet(p.appendChild(doc.createElement(nom)));
		}
		return getNoeud();
	}

	@Override
	List<? extends Node> getNoeuds(EWDPropriete propriete)
	{
		final Node n = getNoeud();
		if (n == null)
			return Collections.emptyList();
		switch (propriete)
		{
		case PROP_NOEUDFILS:
		case PROP_NOEUDPARNOM:
			final List<Node> fils = new ArrayList<Node>();
			for (Node f = n.getFirstChild(); f != null; f = f.getNextSibling())
			{
				// PROP_NOEUDFILS keeps every child (text, comments and so on); PROP_NOEUDPARNOM
				// keeps only elements.
				if (propriete == EWDPropriete.PROP_NOEUDFILS || f instanceof Element)
					fils.add(f);
			}
			return fils;
		case PROP_NOEUDHOMONYME:
			final List<Node> homonymes = new ArrayList<Node>();
			// Scans the parent's children, so the node itself is counted. The homonyms are the
			// siblings with the same type and name, in document order.
			for (Node f = n.getParentNode().getFirstChild(); f != null; f = f.getNextSibling())
			{
				if (f.getNodeType() == n.getNodeType() && f.getNodeName().equals(n.getNodeName()))
					homonymes.add(f);
			}
			return homonymes;
		case PROP_ATTRIBUT:
		case PROP_ATTRIBUTPARNOM:
			return getAttributs(n, false);
		case PROP_NAMESPACEDECLARE:
			return getAttributs(n, true);
		default:
			return Collections.emptyList();
		}
	}

	@Override
	WDObjet creerCollection(EWDPropriete propriete)
	{
		switch (propriete)
		{
		case PROP_NOEUDFILS:
			return new XmlNodeChildProperty(this);
		case PROP_NOEUDPARNOM:
			return new XmlNodeParentNameProperty(this);
		case PROP_NOEUDHOMONYME:
			return new XmlNodeHomonymProperty(this);
		case PROP_ATTRIBUT:
			return new XmlNodeAttributeProperty(this);
		case PROP_ATTRIBUTPARNOM:
			return new XmlAttributeParentNameProperty(this);
		default:
			// Covers PROP_NAMESPACEDECLARE and any other property not listed.
			return new XmlNodeNamespaceProperty(this);
		}
	}

	@Override
	WDObjet getElementAbsent(EWDPropriete propriete, String nom)
	{
		switch (propriete)
		{
		case PROP_ATTRIBUT:
		case PROP_ATTRIBUTPARNOM:
			return new WDXMLAttribut(this, nom);
		case PROP_NAMESPACEDECLARE:
			// A missing namespace declaration gets no placeholder.
			return null;
		default:
			return new WDXMLNoeud(this, nom);
		}
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		final Node n = getNoeud();
		// Mapped ordinal 0 goes to the superclass, and any mapped ordinal above 7 is treated as a
		// collection property.
		switch (XmlNodePropertyOrdinalMap.ordinalMap[propriete.ordinal()])
		{
		case 1:
			return new WDChaineU(getTexte(n));
		case 2:
			return new WDChaineU(n != null ? getNom(n) : nom != null ? nom : "");
		case 3:
			return new WDChaineU(n != null ? getSourceXML(n, null) : "");
		case 4:
			// 0 for a pending node, since DOM node types start at 1.
			return new WDEntier4(n != null ? n.getNodeType() : 0);
		case 5:
			return new WDXMLNamespace(getIdentifiant(n));
		case 6:
			// A pending node has no nodes in its list, so the count is 0.
			return new WDEntier4(getNombreElements(EWDPropriete.PROP_NOEUDHOMONYME));
		case 7:
			return new WDBooleen(n != null);
		case 0:
			return super.getProp(propriete);
		default:
			return getCollection(propriete);
		}
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		switch (XmlNodePropertyOrdinalMap.ordinalMap[propriete.ordinal()])
		{
		case 1:
			setTexte(valeur.getString());
			break;
		case 2:
			// Same rule as for attributes: rename the pending name, or rename the DOM node and
			// keep the node renameNode returns.
			if (objet == null)
				nom = valeur.getString();
			else
				setObjet(getNoeud().getOwnerDocument().renameNode(getNoeud(), getNoeud().getNamespaceURI(), valeur.getString()));
			break;
		default:
			super.setProp(propriete, valeur);
		}
	}

	/**
	 * @return le texte de l'élément (ses fils texte), la valeur des autres noeuds
	 */
	private static String getTexte(Node n)
	{
		if (!(n instanceof Element))
			return n != null && n.getNodeValue() != null ? n.getNodeValue() : "";
		final StringBuilder texte = new StringBuilder();
		for (Node f = n.getFirstChild(); f != null; f = f.getNextSibling())
		{
			// Only direct children count. Example: <a>x<b>y</b>z</a> gives "xz".
			if (f.getNodeType() == Node.TEXT_NODE || f.getNodeType() == Node.CDATA_SECTION_NODE)
				texte.append(f.getNodeValue());
		}
		return texte.toString();
	}

	private void setTexte(String texte)
	{
		final Node n = creer();
		if (!(n instanceof Element))
		{
			n.setNodeValue(texte);
			return;
		}
		for (Node f = n.getFirstChild(); f != null;)
		{
			// The next sibling is read before removal so the walk continues past the removed node.
			final Node suivant = f.getNextSibling();
			if (f.getNodeType() == Node.TEXT_NODE || f.getNodeType() == Node.CDATA_SECTION_NODE)
				n.removeChild(f);
			f = suivant;
		}
		// Element and other children stay in place and the new text goes after them. Example:
		// <a>x<b/></a> set to "y" becomes <a><b/>y</a>.
		n.appendChild(n.getOwnerDocument().createTextNode(texte));
	}

	@Override
	public String getString()
	{
		return getTexte(getNoeud());
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		final WDXMLNoeud autre = valeur.checkType(WDXMLNoeud.class);
		if (autre == null)
		{
			// A value that is not a node wrapper is written as text, creating the node if it is
			// pending.
			setTexte(valeur.getString());
			return;
		}
		setObjet(autre.objet);
		parent = autre.parent;
		nom = autre.nom;
	}

	@Override
	public WDObjet get(String nom)
	{
		return getCollection(EWDPropriete.PROP_NOEUDPARNOM).get(nom);
	}

	@Override
	public WDObjet get(int indice)
	{
		// An index selects among the node's homonyms, the node itself included.
		return getCollection(EWDPropriete.PROP_NOEUDHOMONYME).get(indice);
	}

	@Override
	public WDObjet getElementByIndice(long indice)
	{
		return ((IWDCollection) getCollection(EWDPropriete.PROP_NOEUDFILS)).getElementByIndice(indice);
	}

	@Override
	public long getNbElementTotal()
	{
		return getNombreElements(EWDPropriete.PROP_NOEUDFILS);
	}
}
