/*
 * Wraps a DOM Document in objet; the no-argument constructor starts from an empty document built
 * by XmlHelper's builder. Assigning text parses it and records its declared encoding, while
 * assigning another WDXMLDocument shares that document's DOM. getString serializes the DOM with
 * the stored encoding. The node collection holds only the root element. A name that is not found
 * yields a WDXMLNoeud attached to the document, whose first write appends it as a child of the
 * document.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.xml.XmlHelper;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Document XML : vide à sa création, lu depuis le texte qu'on lui affecte. Sa valeur est son texte XML ; un nom
 * désigne sa racine.
 */
public class WDXMLDocument extends NativeXmlObject
{
	/**
	 * Encoding kept apart from the DOM so that setProp can change the one getString writes; when
	 * it is null, getProp returns "".
	 */
	private String encodage;

	public WDXMLDocument()
	{
		this(getIdentifiant(XmlHelper.getDocumentBuilder().newDocument()));
	}

	public WDXMLDocument(long jniIdentifier)
	{
		super(jniIdentifier);
		// objet is null when the identifier resolves to no document, so the encoding stays null.
		encodage = objet != null ? getDocument().getXmlEncoding() : null;
	}

	private Document getDocument()
	{
		return (Document) objet;
	}

	@Override
	List<? extends Node> getNoeuds(EWDPropriete propriete)
	{
		// Ignores the property: every collection of a document is either its root element alone or
		// empty.
		final Node racine = getDocument().getDocumentElement();
		return racine != null ? Collections.singletonList(racine) : Collections.<Node>emptyList();
	}

	@Override
	WDObjet creerCollection(EWDPropriete propriete)
	{
		return new DocumentNodeCollection(this);
	}

	@Override
	WDObjet getElementAbsent(EWDPropriete propriete, String nom)
	{
		return new WDXMLNoeud(this, nom);
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		switch (XmlDocumentPropertyOrdinals.propertyOrdinals[propriete.ordinal()])
		{
		case 1:
			return new WDChaineU(encodage != null ? encodage : "");
		case 2:
			return new WDChaineU(getDocument().getXmlVersion());
		case 3:
			return new WDXMLNoeud(getIdentifiant(getDocument().getDocumentElement()));
		case 4:
			return getCollection(propriete);
		default:
			return super.getProp(propriete);
		}
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		switch (XmlDocumentPropertyOrdinals.propertyOrdinals[propriete.ordinal()])
		{
		case 1:
			encodage = valeur.getString();
			break;
		case 2:
			getDocument().setXmlVersion(valeur.getString());
			break;
		default:
			super.setProp(propriete, valeur);
		}
	}

	@Override
	public WDObjet get(String nom)
	{
		// Looks the name up among the root element; a missing name yields a pending WDXMLNoeud
		// through getElementAbsent.
		return getCollection(EWDPropriete.PROP_NOEUDPARNOM).get(nom);
	}

	/**
	 * @return le texte XML du document, avec son en-tête
	 */
	@Override
	public String getString()
	{
		return getSourceXML(getDocument(), encodage);
	}

	/**
	 * Partage le document affecté, ou lit le document XML du texte affecté.
	 */
	@Override
	public void setValeur(WDObjet valeur)
	{
		final WDXMLDocument autre = valeur.checkType(WDXMLDocument.class);
		if (autre != null)
		{
			setObjet(autre.objet);
			encodage = autre.encodage;
			return;
		}
		try
		{
			// A parse error raises a language error and leaves objet and encodage as they were.
			setObjet(XmlHelper.getDocumentBuilder().parse(new InputSource(new StringReader(valeur.getString()))));
			encodage = getDocument().getXmlEncoding();
		}
		catch (SAXException | IOException e)
		{
			WDErreurManager.raiseError(e.getMessage());
		}
	}
}
