package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.allocation.TypedAllocator;

class WDXMLNamespaceAllocator	implements TypedAllocator<WDXMLNamespace>
{
	@Override
	public WDXMLNamespace create(long l)
	{
	return new WDXMLNamespace(l);
	}
    @Override
	public WDXMLNamespace create()
	{
	return new WDXMLNamespace();
	}

}
