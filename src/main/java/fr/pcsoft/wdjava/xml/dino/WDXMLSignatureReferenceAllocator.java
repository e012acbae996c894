/*
 * Creates WDXMLSignatureReference objects, either empty or bound to a given native identifier.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.allocation.IWDFabrique;

class WDXMLSignatureReferenceAllocator	implements IWDFabrique<WDXMLSignatureReference>
{
	@Override
	public WDXMLSignatureReference creerDepuisIdentifiant(long l)
	{
	return new WDXMLSignatureReference(l);
	}
    @Override
	public WDXMLSignatureReference creer()
	{
	return new WDXMLSignatureReference();
	}

}
