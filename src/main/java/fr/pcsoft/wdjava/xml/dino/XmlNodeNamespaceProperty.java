/*
 * Collection of the namespaces declared on a node, typed WDXMLNamespace and not dynamic. Its size
 * comes from the node's getNombreElements for PROP_NAMESPACEDECLARE each time it is asked.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.poo.WDCollectionElements;

class XmlNodeNamespaceProperty extends WDCollectionElements {
	/**
	 * This is the node also handed to super, kept with its own type so that getNbElements can call
	 * getNombreElements.
	 */
	final WDXMLNoeud noeud;

	@Override
	protected int getNbElements() {
		return noeud.getNombreElements(EWDPropriete.PROP_NAMESPACEDECLARE);
	}

	@Override
	public Class getClasseElement() {
		return WDXMLNamespace.class;
	}

	XmlNodeNamespaceProperty(WDXMLNoeud noeudDuquel) {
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
