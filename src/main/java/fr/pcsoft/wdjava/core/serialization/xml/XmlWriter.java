/*
 * Builds a DOM document under a root element, and toString turns it into text. writeField appends
 * a child to the current node; a Serializable value moves the current node into that child while
 * it writes its own fields, then restores it, so nested objects become nested elements.
 */
package fr.pcsoft.wdjava.core.serialization.xml;

import java.io.IOException;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.serialization.Serializable;

/**
 * Ecrit un objet en XML : un élément par champ, les objets sérialisables en éléments imbriqués.
 */
public class XmlWriter
{
	/**
	 * Nom des éléments d'un tableau.
	 */
	public static final String ELEMENT = "element";

	private final Document document;
	private Node courant;

	public XmlWriter(String racine) throws IOException
	{
		try
		{
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		}
		catch (Exception e)
		{
			throw new IOException(e);
		}
		// The root is the first current node, so top-level fields go directly under it.
		courant = document.appendChild(document.createElement(racine));
	}

	public void writeField(String nom, WDObjet valeur) throws IOException
	{
		final Element e = document.createElement(nom);
		courant.appendChild(e);
		// A null or unallocated value still leaves an empty element, so a reader finds the field
		// with empty content.
		if (valeur == null || !valeur.isAllloue())
			return;
		final Serializable s = valeur.checkType(Serializable.class);
		if (s != null)
		{
			final Node parent = courant;
			courant = e;
			s.serialize(this);
			courant = parent;
		}
		else
			e.setTextContent(valeur.getString());
	}

	public void writeText(String texte)
	{
		courant.appendChild(document.createTextNode(texte));
	}

	@Override
	public String toString()
	{
		try
		{
			final StringWriter w = new StringWriter();
			// A default Transformer copies the tree to text as it is.
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(w));
			return w.toString();
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}
}
