/*
 * Creates WDXMLSignatureInformationCleX509 objects, either with the no-argument constructor or
 * from a native identifier passed as a long.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.allocation.IWDFabrique;

class WDXMLSignatureInformationCleX509Allocator	implements IWDFabrique<WDXMLSignatureInformationCleX509>
{
	@Override
	public WDXMLSignatureInformationCleX509 creer()
	{
	return new WDXMLSignatureInformationCleX509();
	}
    @Override
	public WDXMLSignatureInformationCleX509 creerDepuisIdentifiant(long l)
	{
	return new WDXMLSignatureInformationCleX509(l);
	}

}
