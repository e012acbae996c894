package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.allocation.TypedAllocator;

class WDXMLDocumentAllocator	implements TypedAllocator<WDXMLDocument>
{
	@Override
	public WDXMLDocument create(long l)
	{
	return new WDXMLDocument(l);
	}
    @Override
	public WDXMLDocument create()
	{
	return new WDXMLDocument();
	}

}
