/*
 * Creates WDXMLDocument objects, either empty or bound to a given native identifier.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.allocation.IWDFabrique;

class WDXMLDocumentAllocator	implements IWDFabrique<WDXMLDocument>
{
	@Override
	public WDXMLDocument creerDepuisIdentifiant(long l)
	{
	return new WDXMLDocument(l);
	}
    @Override
	public WDXMLDocument creer()
	{
	return new WDXMLDocument();
	}

}
