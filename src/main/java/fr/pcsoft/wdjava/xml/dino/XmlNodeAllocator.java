/*
 * Allocator that reports WDXMLNoeud as its class, creates a new node on each creerInstance call
 * and declares the type not dynamic.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;

public class XmlNodeAllocator implements IWDAllocateur {

	@Override
	public Class getClasseWD() {
		return WDXMLNoeud.class;
	}

	@Override
	public WDObjet creerInstance() {
		return new WDXMLNoeud();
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
