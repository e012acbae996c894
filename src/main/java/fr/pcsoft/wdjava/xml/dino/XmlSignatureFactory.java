/*
 * Factory for WDXMLSignature: creerDepuisIdentifiant passes the long identifier to the long
 * constructor, and creer uses the no-argument one.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.allocation.IWDFabrique;

class XmlSignatureFactory implements IWDFabrique<WDXMLSignature> {

	@Override
	public WDXMLSignature creerDepuisIdentifiant(long l) {
		return new WDXMLSignature(l);
	}

	@Override
	public WDXMLSignature creer() {
		return new WDXMLSignature();
	}
}
