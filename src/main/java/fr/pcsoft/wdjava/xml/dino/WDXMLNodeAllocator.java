/*
 * Creates WDXMLNoeud objects, either empty or bound to a given native identifier.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.allocation.IWDFabrique;

class WDXMLNodeAllocator	implements IWDFabrique<WDXMLNoeud>
{
	@Override
	public WDXMLNoeud creer()
	{
	return new WDXMLNoeud();
	}
    @Override
	public WDXMLNoeud creerDepuisIdentifiant(long l)
	{
	return new WDXMLNoeud(l);
	}

}
