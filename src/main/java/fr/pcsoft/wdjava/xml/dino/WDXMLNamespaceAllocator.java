/*
 * Creates WDXMLNamespace objects, either empty or wrapping a given native identifier.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.allocation.IWDFabrique;

class WDXMLNamespaceAllocator	implements IWDFabrique<WDXMLNamespace>
{
	@Override
	public WDXMLNamespace creerDepuisIdentifiant(long l)
	{
	return new WDXMLNamespace(l);
	}
    @Override
	public WDXMLNamespace creer()
	{
	return new WDXMLNamespace();
	}

}
