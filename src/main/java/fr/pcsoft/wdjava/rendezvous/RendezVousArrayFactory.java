/*
 * Allocates the elements of appointment arrays. Each creerInstance call returns a new empty
 * WDRendezVous, and getTypeWL reports 111, the same code that WDRendezVous.getTypeVar returns.
 */
package fr.pcsoft.wdjava.rendezvous;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;

/**
 * Crée les éléments d'un tableau de rendez-vous.
 */
public class RendezVousArrayFactory implements IWDAllocateur {

	@Override
	public boolean isDynamique() {
		return false;
	}

	@Override
	public Class getClasseWD() {
		return WDRendezVous.class;
	}

	@Override
	public WDObjet creerInstance() {
		return new WDRendezVous();
	}

	@Override
	public int getTypeWL() {
		return 111;
	}
}
