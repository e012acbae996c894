/*
 * Factory for WDXPathResultat: creer uses the no-argument constructor, and creerDepuisIdentifiant
 * hands the long identifier to the long constructor.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.allocation.IWDFabrique;

class XmlPathResultFactory implements IWDFabrique<WDXPathResultat> {

	@Override
	public WDXPathResultat creer() {
		return new WDXPathResultat();
	}

	@Override
	public WDXPathResultat creerDepuisIdentifiant(long l) {
		return new WDXPathResultat(l);
	}
}
