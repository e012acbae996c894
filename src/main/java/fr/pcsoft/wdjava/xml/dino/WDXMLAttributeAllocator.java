/*
 * Creates WDXMLAttribut objects, either empty or bound to a given native identifier.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.allocation.IWDFabrique;

class WDXMLAttributeAllocator	implements IWDFabrique<WDXMLAttribut>
{
	@Override
	public WDXMLAttribut creer()
	{
	return new WDXMLAttribut();
	}
    @Override
	public WDXMLAttribut creerDepuisIdentifiant(long l)
	{
	return new WDXMLAttribut(l);
	}

}
