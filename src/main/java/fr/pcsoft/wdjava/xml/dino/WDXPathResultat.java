/*
 * Evaluates an XPath expression on the DOM node of a document or node wrapper and keeps in objet
 * either a list of nodes or a string value. The constructor evaluates twice: once as a string,
 * which surfaces syntax errors, then as a node set. If the node-set conversion fails, the string
 * is kept. Prefixes resolve to the namespaces in scope at the context node. getNoeuds splits a
 * node list into attributes and other nodes, and each part is exposed through its own collection.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Résultat d'une expression XPath évaluée sur un document ou un noeud : une valeur (PROP_ESTVALEUR vrai), ou des
 * noeuds et des attributs (sa valeur est alors celle du premier). Les préfixes de l'expression sont ceux déclarés
 * autour du noeud.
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

	/**
	 * @param contexte document ou noeud XML sur lequel l'expression est évaluée
	 */
	public WDXPathResultat(WDObjet contexte, String expression)
	{
		this(0);
		// A document wrapper's objet is its Document, itself a Node, so documents and nodes are
		// both valid contexts.
		final Node n = (Node) contexte.checkType(NativeXmlObject.class).objet;
		final XPath xpath = XPathFactory.newInstance().newXPath();
		xpath.setNamespaceContext(new NamespaceContext() {
			@Override
			public String getNamespaceURI(String prefixe)
			{
				final String uri = n.lookupNamespaceURI(prefixe);
				// An unbound prefix maps to the empty namespace URI rather than null.
				return uri != null ? uri : XMLConstants.NULL_NS_URI;
			}

			@Override
			public String getPrefix(String uri)
			{
				return n.lookupPrefix(uri);
			}

			@Override
			public Iterator getPrefixes(String uri)
			{
				return null;
			}
		});
		try
		{
			// A malformed expression fails here and raises an error, leaving objet null.
			final String valeur = xpath.evaluate(expression, n);
			try
			{
				// A result that is not a node set, such as count(//a), cannot be converted; the
				// inner catch then keeps the string value.
				final NodeList liste = (NodeList) xpath.evaluate(expression, n, XPathConstants.NODESET);
				final List<Node> noeuds = new ArrayList<Node>();
				for (int i = 0; i < liste.getLength(); i++)
					noeuds.add(liste.item(i));
				setObjet(noeuds);
			}
			catch (XPathExpressionException e)
			{
				setObjet(valeur);
			}
		}
		catch (XPathExpressionException e)
		{
			WDErreurManager.raiseError(e.getMessage());
		}
	}

	@Override
	List<? extends Node> getNoeuds(EWDPropriete propriete)
	{
		final List<Node> noeuds = new ArrayList<Node>();
		if (objet instanceof List)
		{
			for (Object n : (List<?>) objet)
			{
				// Attributes go into the PROP_ATTRIBUT list and all other nodes into the list of
				// every other property. A string result gives an empty list.
				if (n instanceof Attr == (propriete == EWDPropriete.PROP_ATTRIBUT))
					noeuds.add((Node) n);
			}
		}
		return noeuds;
	}

	@Override
	WDObjet creerCollection(EWDPropriete propriete)
	{
		return propriete == EWDPropriete.PROP_ATTRIBUT ? new XmlPathResultAttributeProperty(this) : new XmlPathResultNodeProperty(this);
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		switch (NodeValuePropertyOrdinals.propertyOrdinals[propriete.ordinal()])
		{
		case 1:
			return new WDChaineU(getString());
		case 2:
			// True only when the expression produced a value rather than nodes.
			return new WDBooleen(objet instanceof String);
		case 3:
		case 4:
			return getCollection(propriete);
		default:
			return super.getProp(propriete);
		}
	}

	@Override
	public String getString()
	{
		if (objet instanceof String)
			return (String) objet;
		final List<?> noeuds = objet instanceof List ? (List<?>) objet : Collections.emptyList();
		// The value of a node list is the text content of its first node: an attribute's value, or
		// all the descendant text of an element.
		return noeuds.isEmpty() ? "" : ((Node) noeuds.get(0)).getTextContent();
	}
}
