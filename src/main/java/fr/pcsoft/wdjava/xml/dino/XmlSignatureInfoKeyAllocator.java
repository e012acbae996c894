package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;

/**
 * Allocator that reports WDXMLSignatureInformationCleX509 as its class, creates a new instance on
 * each creerInstance call and declares the type not dynamic.
 */
public class XmlSignatureInfoKeyAllocator implements IWDAllocateur {

	@Override
	public Class getClasseWD() {
		return WDXMLSignatureInformationCleX509.class;
	}

	@Override
	public WDObjet creerInstance() {
		return new WDXMLSignatureInformationCleX509();
	}

	@Override
	public int getTypeWL() {
		// This is the same type code that the other allocators here return.
		return 111;
	}

	@Override
	public boolean isDynamique() {
		return false;
	}

}
