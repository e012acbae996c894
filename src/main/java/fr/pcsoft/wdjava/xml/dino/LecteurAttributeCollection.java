/*
 * Exposes a WDXMLLecteur's attributes as a non-lazy property collection of WDXMLAttribut elements.
 * The collection is keyed to the reader's own id for PROP_ATTRIBUT.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.poo.PropertyCollection;

class LecteurAttributeCollection extends PropertyCollection
{
	final WDXMLLecteur lecteur;

	LecteurAttributeCollection(WDXMLLecteur lecteur)
	{
   		super(lecteur);
		this.lecteur = lecteur;
	}
	@Override
	public int getTypeElement()
	{
	return 111;
	}
    @Override
	public Class getElementClass()
	{
	return WDXMLAttribut.class;
	}
    @Override
	protected boolean isLazy()
	{
	return false;
	}
    @Override
	protected int getCollectionPropertyId()
	{
	return lecteur.getPropertyId(EWDPropriete.PROP_ATTRIBUT);
	}

}
