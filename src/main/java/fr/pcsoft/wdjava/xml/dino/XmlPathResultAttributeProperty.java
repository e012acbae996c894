/*
 * Collection of the attributes of an XPath result, typed WDXMLAttribut and not dynamic. The count
 * is asked of the result through PROP_ATTRIBUT each time it is needed.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.poo.WDCollectionElements;

class XmlPathResultAttributeProperty extends WDCollectionElements {
	/**
	 * This is the result also handed to super, kept with its own type so that getNbElements can
	 * call the WDXPathResultat method.
	 */
	final WDXPathResultat resultat;

	@Override
	public Class getClasseElement() {
		return WDXMLAttribut.class;
	}

	XmlPathResultAttributeProperty(WDXPathResultat resultatDuquel) {
		super(resultatDuquel);
		resultat = resultatDuquel;
	}

	@Override
	protected int getNbElements() {
		return resultat.getNombreElements(EWDPropriete.PROP_ATTRIBUT);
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
