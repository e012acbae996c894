/*
 * Collection of the child nodes of a node looked up by name, typed WDXMLNoeud and not dynamic. Its
 * size is queried from the node through PROP_NOEUDPARNOM each time.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.poo.WDCollectionElements;

class XmlNodeParentNameProperty extends WDCollectionElements {
	/**
	 * This is the node also handed to super, kept with its own type for the getNombreElements
	 * call.
	 */
	final WDXMLNoeud noeud;

	@Override
	public Class getClasseElement() {
		return WDXMLNoeud.class;
	}

	XmlNodeParentNameProperty(WDXMLNoeud noeudDuquel) {
		super(noeudDuquel);
		noeud = noeudDuquel;
	}

	@Override
	protected int getNbElements() {
		return noeud.getNombreElements(EWDPropriete.PROP_NOEUDPARNOM);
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
