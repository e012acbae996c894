package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.allocation.TypedAllocator;

class WDXMLNodeAllocator	implements TypedAllocator<WDXMLNoeud>
{
	@Override
	public WDXMLNoeud create()
	{
	return new WDXMLNoeud();
	}
    @Override
	public WDXMLNoeud create(long l)
	{
	return new WDXMLNoeud(l);
	}

}
