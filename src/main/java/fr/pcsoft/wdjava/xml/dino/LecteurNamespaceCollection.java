/*
 * Exposes the namespaces declared on a WDXMLLecteur as a non-lazy property collection of
 * WDXMLNamespace elements. The collection is keyed to the reader's id for PROP_NAMESPACEDECLARE.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.poo.PropertyCollection;

class LecteurNamespaceCollection extends PropertyCollection
{
	final WDXMLLecteur lecteur;

	LecteurNamespaceCollection(WDXMLLecteur lecteur)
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
	return WDXMLNamespace.class;
	}
       @Override
	protected boolean isLazy()
	{
	return false;
	}
        @Override
	protected int getCollectionPropertyId()
	{
	return lecteur.getPropertyId(EWDPropriete.PROP_NAMESPACEDECLARE);
	}

}
