/*
 * Collection of WDXMLAttribut elements of a node. Its size is read from the node through
 * PROP_ATTRIBUTPARNOM each time it is asked, so it follows changes to the node.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.poo.WDCollectionElements;

class XmlAttributeParentNameProperty extends WDCollectionElements {
	/**
	 * This is the node that was also passed to super, kept with its own type because getNbElements
	 * calls a WDXMLNoeud method.
	 */
	final WDXMLNoeud noeud;

	@Override
	public Class getClasseElement() {
		return WDXMLAttribut.class;
	}

	@Override
	protected int getNbElements() {
		return noeud.getNombreElements(EWDPropriete.PROP_ATTRIBUTPARNOM);
	}

	XmlAttributeParentNameProperty(WDXMLNoeud noeudDuquel) {
		super(noeudDuquel);
		noeud = noeudDuquel;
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
