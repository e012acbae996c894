/*
 * Reads with a cursor element: readField and readElement look up children of the cursor by tag
 * name, ignoring case, and lire moves the cursor into a child while a nested Serializable reads
 * itself. Calls must therefore come from inside deserialize, in the nesting the writer used.
 */
package fr.pcsoft.wdjava.core.serialization.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.WDAbstractInstance;
import fr.pcsoft.wdjava.core.serialization.SerializationException;
import fr.pcsoft.wdjava.core.serialization.Serializable;

/**
 * Lit un objet écrit par XmlWriter : chaque champ depuis l'élément fils de son nom (sans tenir compte de la casse).
 */
public class XmlReader
{
	private Element courant;

	public XmlReader(Element racine)
	{
		courant = racine;
	}

	private List<Element> enfants(String nom)
	{
		final List<Element> l = new ArrayList<Element>();
		// Only direct children are scanned; deeper elements with the same name are ignored.
		for (Node n = courant.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && ((Element) n).getTagName().equalsIgnoreCase(nom))
				l.add((Element) n);
		return l;
	}

	private void lire(Element e, WDObjet variable) throws SerializationException
	{
		final WDAbstractInstance instance = variable.checkType(WDAbstractInstance.class);
		// An unallocated instance is allocated first, so the nested object exists before its
		// fields are read.
		if (instance != null && !instance.isAllloue())
			instance.allouer();
		final Serializable s = variable.checkType(Serializable.class);
		if (s != null)
		{
			// Save and restore the cursor so that the fields after this one are read from the same
			// parent.
			final Element parent = courant;
			courant = e;
			s.deserialize(this);
			courant = parent;
		}
		else
			variable.setValeur(e.getTextContent());
	}

	public void readField(String nom, WDObjet variable) throws SerializationException
	{
		final List<Element> l = enfants(nom);
		// A missing element leaves the variable unchanged; when several share the name, only the
		// first is read.
		if (!l.isEmpty())
			lire(l.get(0), variable);
	}

	public int getNbElements(String nom)
	{
		return enfants(nom).size();
	}

	/**
	 * @param indice indice en base 0 parmi les éléments de ce nom
	 */
	public void readElement(String nom, int indice, WDObjet variable) throws SerializationException
	{
		// An index at or beyond getNbElements for that name throws IndexOutOfBoundsException from
		// the list.
		lire(enfants(nom).get(indice), variable);
	}

	public String getText()
	{
		return courant.getTextContent();
	}
}
