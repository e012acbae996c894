package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.allocation.TypedAllocator;

class WDXMLSignatureReferenceAllocator	implements TypedAllocator<WDXMLSignatureReference>
{
	@Override
	public WDXMLSignatureReference create(long l)
	{
	return new WDXMLSignatureReference(l);
	}
    @Override
	public WDXMLSignatureReference create()
	{
	return new WDXMLSignatureReference();
	}

}
