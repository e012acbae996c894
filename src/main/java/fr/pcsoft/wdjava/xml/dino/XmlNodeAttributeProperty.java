/*
 * Collection of the WDXMLAttribut elements of a node. The count is asked of the node through
 * PROP_ATTRIBUT')getNombreElements each time, and the elements are not dynamic.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.poo.WDCollectionElements;

class XmlNodeAttributeProperty extends WDCollectionElements {
	/**
	 * This is the node also handed to super, kept with its own type so that getNbElements can call
	 * getNombreElements.
	 */
	final WDXMLNoeud noeud;

	XmlNodeAttributeProperty(WDXMLNoeud noeudDuquel) {
		super(noeudDuquel);
		noeud = noeudDuquel;
	}

	@Override
	public Class getClasseElement() {
		return WDXMLAttribut.class;
	}

	@Override
	protected int getNbElements() {
		return noeud.getNombreElements(EWDPropriete.PROP_ATTRIBUT);
	}

	@Override
	public int getTypeElement() {
		return 111;
	}

	@Override
	protected boolean isElementDynamique() {
		return false;
	}
}
