/*
 * Allocator that reports WDXMLAttribut as its class, creates a new instance on each creerInstance
 * call and declares the type not dynamic.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;

public class XmlAttributeAllocator implements IWDAllocateur {

	@Override
	public Class getClasseWD() {
		return WDXMLAttribut.class;
	}

	@Override
	public WDObjet creerInstance() {
		return new WDXMLAttribut();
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
