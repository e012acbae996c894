/*
 * Collection of the nodes of an XPath result, typed WDXMLNoeud and not dynamic. The count is read
 * from the result through PROP_NOEUD each time it is asked.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.poo.WDCollectionElements;

class XmlPathResultNodeProperty extends WDCollectionElements {
	/**
	 * This is the result also handed to super, kept with its own type so that getNbElements can
	 * call getNombreElements.
	 */
	final WDXPathResultat resultat;

	@Override
	protected int getNbElements() {
		return resultat.getNombreElements(EWDPropriete.PROP_NOEUD);
	}

	@Override
	public Class getClasseElement() {
		return WDXMLNoeud.class;
	}

	XmlPathResultNodeProperty(WDXPathResultat resultatDuquel) {
		super(resultatDuquel);
		resultat = resultatDuquel;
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
