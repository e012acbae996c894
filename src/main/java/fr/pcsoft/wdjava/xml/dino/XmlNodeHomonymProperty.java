/*
 * Collection of the homonym nodes of a node, typed WDXMLNoeud and not dynamic. Its size is queried
 * from the node through PROP_NOEUDHOMONYME each time it is needed.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.poo.WDCollectionElements;

class XmlNodeHomonymProperty extends WDCollectionElements {
	/**
	 * This is the node also handed to super, kept with its own type so that getNbElements can call
	 * getNombreElements.
	 */
	final WDXMLNoeud noeud;

	XmlNodeHomonymProperty(WDXMLNoeud noeudDuquel) {
		super(noeudDuquel);
		noeud = noeudDuquel;
	}

	@Override
	protected int getNbElements() {
		return noeud.getNombreElements(EWDPropriete.PROP_NOEUDHOMONYME);
	}

	@Override
	public Class getClasseElement() {
		return WDXMLNoeud.class;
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
