/*
 * Collection of the transformations of a signature reference. Its count is read from the reference
 * through PROP_TRANSFORMATION each time, and its elements are typed only as the general WDObjet.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.WDCollectionElements;

class XmlSignatureTransformProperty extends WDCollectionElements {
	/**
	 * This is the reference also handed to super, kept with its own type so that getNbElements can
	 * call getNombreElements.
	 */
	final WDXMLSignatureReference reference;

	@Override
	protected int getNbElements() {
		return reference.getNombreElements(EWDPropriete.PROP_TRANSFORMATION);
	}

	XmlSignatureTransformProperty(WDXMLSignatureReference referenceDuquel) {
		super(referenceDuquel);
		reference = referenceDuquel;
	}

	@Override
	public Class getClasseElement() {
		// The element class is the base WDObjet rather than a dedicated XML class, unlike the
		// sibling collections.
		return WDObjet.class;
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
