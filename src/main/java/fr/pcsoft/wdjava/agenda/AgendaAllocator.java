/*
 * Lets the allocation framework create WDAgenda objects: it reports a non-dynamic allocator that
 * returns a new WDAgenda on each creerInstance call.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;

public class AgendaAllocator implements IWDAllocateur {
	
	@Override
	public boolean isDynamique() {
		return false;
	}
	
	@Override
	public Class getClasseWD() {
		return WDAgenda.class;
	}
	
	@Override
	public WDObjet creerInstance() {
		return new WDAgenda();
	}
	
	@Override
	public int getTypeWL() {
		return 111;
	}	
}
