/*
 * Collection of the X509 key information entries of a signature. The count is queried from the
 * signature through PROP_INFORMATIONCLE each time it is asked.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.poo.WDCollectionElements;

class XmlSignatureInfoKeyProperty extends WDCollectionElements {
	/**
	 * This is the signature also handed to super, kept with its own type for the getNombreElements
	 * call.
	 */
	final WDXMLSignature signature;

	@Override
	protected int getNbElements() {
		return signature.getNombreElements(EWDPropriete.PROP_INFORMATIONCLE);
	}

	@Override
	public Class getClasseElement() {
		return WDXMLSignatureInformationCleX509.class;
	}

	XmlSignatureInfoKeyProperty(WDXMLSignature signatureDuquel) {
		super(signatureDuquel);
		signature = signatureDuquel;
	}

	@Override
	public int getTypeElement() {
		return 111;
	}

	@Override
	protected boolean isElementDynamique() {
		// Unlike the other collections here, this one reports its elements as dynamic.
		return true;
	}
}
