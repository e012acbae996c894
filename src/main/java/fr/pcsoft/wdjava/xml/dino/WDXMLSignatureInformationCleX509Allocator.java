package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.allocation.TypedAllocator;

class WDXMLSignatureInformationCleX509Allocator	implements TypedAllocator<WDXMLSignatureInformationCleX509>
{
	@Override
	public WDXMLSignatureInformationCleX509 create()
	{
	return new WDXMLSignatureInformationCleX509();
	}
    @Override
	public WDXMLSignatureInformationCleX509 create(long l)
	{
	return new WDXMLSignatureInformationCleX509(l);
	}

}
