/*
 * Exposes a WDXMLDocument's nodes as a non-lazy property collection of WDXMLNoeud elements. The
 * collection is keyed to the document's own id for PROP_NOEUDPARNOM.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.poo.PropertyCollection;

class DocumentNodeCollection extends PropertyCollection
{
	final WDXMLDocument document;

	DocumentNodeCollection(WDXMLDocument document)
	{
	super(document);
	this.document = document;
	}

	@Override
	public int getTypeElement()
	{
	return 111;
	}
    @Override
	public Class getElementClass()
	{
	return WDXMLNoeud.class;
	}
    @Override
	protected boolean isLazy()
	{
	return false;
	}
    @Override
	protected int getCollectionPropertyId()
	{
	return document.getPropertyId(EWDPropriete.PROP_NOEUDPARNOM);
	}

}
