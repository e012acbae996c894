package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.poo.PropertyCollection;
import fr.pcsoft.wdjava.xml.XmlException;
import fr.pcsoft.wdjava.xml.XmlNodeSerializer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.xml.XMLConstants;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base des objets XML du langage. Chacun désigne par son identifiant un objet du DOM de la plateforme (document,
 * noeud, attribut, résultat XPath) : le registre ci-dessous fait correspondre identifiants et objets. Les collections
 * que portent ses propriétés (PROP_ATTRIBUT, PROP_NOEUDFILS...) prennent leurs éléments ici.
 */
abstract class NativeXmlObject extends WDObjet implements PropertyCollection.Proprietaire
{
	private static final Map<Long, WeakReference<Object>> objets = new HashMap<Long, WeakReference<Object>>();
	private static final Map<Object, Long> identifiants = new WeakHashMap<Object, Long>();
	private static long dernierIdentifiant;

	long jniIdentifier;
	Object objet;
	private Map<EWDPropriete, WDObjet> collections = new EnumMap<EWDPropriete, WDObjet>(EWDPropriete.class);

	NativeXmlObject(long jniIdentifier)
	{
		this.jniIdentifier = jniIdentifier;
		this.objet = getObjet(jniIdentifier);
	}

	/**
	 * @return l'identifiant de l'objet du DOM (toujours le même pour un objet), 0 pour null
	 */
	static synchronized long getIdentifiant(Object objet)
	{
		if (objet == null)
			return 0;
		Long id = identifiants.get(objet);
		if (id == null)
		{
			id = ++dernierIdentifiant;
			identifiants.put(objet, id);
			objets.put(id, new WeakReference<Object>(objet));
		}
		return id;
	}

	static synchronized Object getObjet(long identifiant)
	{
		final WeakReference<Object> ref = objets.get(identifiant);
		return ref != null ? ref.get() : null;
	}

	void setObjet(Object objet)
	{
		this.objet = objet;
		this.jniIdentifier = getIdentifiant(objet);
	}

	/**
	 * @return l'identifiant de la propriété pour la couche native
	 */
	int getPropertyId(EWDPropriete propriete)
	{
		return propriete.ordinal();
	}

	/**
	 * @return le nombre d'éléments de la collection que porte la propriété
	 */
	int getNombreElements(EWDPropriete propriete)
	{
		return getNoeuds(propriete).size();
	}

	/**
	 * @return les objets du DOM de la collection que porte la propriété
	 */
	List<? extends Node> getNoeuds(EWDPropriete propriete)
	{
		return Collections.emptyList();
	}

	/**
	 * @return la collection (PropertyCollection ou WDCollectionElements) que porte la propriété
	 */
	WDObjet creerCollection(EWDPropriete propriete)
	{
		return null;
	}

	/**
	 * @return l'élément de nom donné qui n'existe pas encore (créé à sa première écriture), ou null
	 */
	WDObjet getElementAbsent(EWDPropriete propriete, String nom)
	{
		return null;
	}

	final WDObjet getCollection(EWDPropriete propriete)
	{
		WDObjet c = collections.get(propriete);
		if (c == null)
		{
			c = creerCollection(propriete);
			collections.put(propriete, c);
		}
		return c;
	}

	private EWDPropriete getPropriete(WDObjet collection)
	{
		for (Map.Entry<EWDPropriete, WDObjet> e : collections.entrySet())
		{
			if (e.getValue() == collection)
				return e.getKey();
		}
		return null;
	}

	@Override
	public int getNbElements(WDObjet collection)
	{
		return getNombreElements(getPropriete(collection));
	}

	@Override
	public WDObjet getElement(WDObjet collection, int indice)
	{
		final List<? extends Node> noeuds = getNoeuds(getPropriete(collection));
		return indice >= 0 && indice < noeuds.size() ? envelopper(noeuds.get(indice)) : null;
	}

	@Override
	public WDObjet getElement(WDObjet collection, String nom)
	{
		final EWDPropriete propriete = getPropriete(collection);
		for (Node n : getNoeuds(propriete))
		{
			if (nom.equals(getNom(n)) || nom.equals(n.getNodeName()))
				return envelopper(n);
		}
		return getElementAbsent(propriete, nom);
	}

	@Override
	public WDObjet getClone()
	{
		final NativeXmlObject clone = (NativeXmlObject) super.getClone();
		clone.collections = new EnumMap<EWDPropriete, WDObjet>(EWDPropriete.class);
		return clone;
	}

	/**
	 * @return l'objet du langage qui désigne le noeud du DOM : espace de noms pour une déclaration xmlns, attribut,
	 *         ou noeud
	 */
	static NativeXmlObject envelopper(Node n)
	{
		final long id = getIdentifiant(n);
		if (n instanceof Attr)
			return isDeclaration(n) ? new WDXMLNamespace(id) : new WDXMLAttribut(id);
		return new WDXMLNoeud(id);
	}

	static boolean isDeclaration(Node n)
	{
		return XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(n.getNamespaceURI());
	}

	/**
	 * @return le nom (local) d'un élément, d'un attribut, le préfixe déclaré d'une déclaration xmlns ("" pour
	 *         l'espace de noms par défaut), "" pour les autres noeuds
	 */
	static String getNom(Node n)
	{
		if (!(n instanceof Element) && !(n instanceof Attr))
			return "";
		final String nom = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
		return isDeclaration(n) && nom.equals(XMLConstants.XMLNS_ATTRIBUTE) ? "" : nom;
	}

	/**
	 * @return les attributs de l'élément : déclarations xmlns (declarations vrai) ou attributs
	 */
	static List<Node> getAttributs(Node n, boolean declarations)
	{
		final List<Node> liste = new ArrayList<Node>();
		if (n instanceof Element)
		{
			for (int i = 0; i < n.getAttributes().getLength(); i++)
			{
				final Node a = n.getAttributes().item(i);
				if (isDeclaration(a) == declarations)
					liste.add(a);
			}
		}
		return liste;
	}

	/**
	 * @return le texte XML du noeud (du document entier avec son en-tête si le noeud est le document)
	 */
	static String getSourceXML(Node n, String encodage)
	{
		try
		{
			return XmlNodeSerializer.serialize(n instanceof Document ? (Document) n : n.getOwnerDocument(), n, !(n instanceof Document), encodage);
		}
		catch (XmlException e)
		{
			WDErreurManager.raiseError(e.getMessage());
			return "";
		}
	}
}
