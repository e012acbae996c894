/*
 * Collection of the references of a signature, typed WDXMLSignatureReference and not dynamic. Its
 * size is read from the signature through PROP_REFERENCE each time it is needed.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.poo.WDCollectionElements;

class XmlSignatureReferenceProperty extends WDCollectionElements {
	/**
	 * This is the signature also handed to super, kept with its own type so that getNbElements can
	 * call getNombreElements.
	 */
	final WDXMLSignature signature;

	@Override
	public Class getClasseElement() {
		return WDXMLSignatureReference.class;
	}

	@Override
	protected int getNbElements() {
		return signature.getNombreElements(EWDPropriete.PROP_REFERENCE);
	}

	XmlSignatureReferenceProperty(WDXMLSignature signatureDuquel) {
		super(signatureDuquel);
		signature = signatureDuquel;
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
