/*
 * Callback that ChangeNotifier calls after a watched appointment property has changed, passing
 * along the fromWLangage flag the notifier was given.
 */
package fr.pcsoft.wdjava.rendezvous;

import fr.pcsoft.wdjava.core.EWDPropriete;

public interface ProprieteListener {
	public abstract void onPropertyChanged(WDRendezVous rendezVous,
			EWDPropriete propriete, boolean fromWLangage);
}
