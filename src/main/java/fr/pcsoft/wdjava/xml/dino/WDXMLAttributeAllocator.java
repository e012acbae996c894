package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.allocation.TypedAllocator;

class WDXMLAttributeAllocator	implements TypedAllocator<WDXMLAttribut>
{
	@Override
	public WDXMLAttribut create()
	{
	return new WDXMLAttribut();
	}
    @Override
	public WDXMLAttribut create(long l)
	{
	return new WDXMLAttribut(l);
	}

}
