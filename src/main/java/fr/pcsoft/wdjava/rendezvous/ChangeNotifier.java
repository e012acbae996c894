/*
 * Runnable that compares a date's current string form with the string captured before a change. It
 * calls the appointment's listener with the property and origin flag only when the two differ.
 */
package fr.pcsoft.wdjava.rendezvous;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

class ChangeNotifier implements Runnable {
	final WDRendezVous rendezVous;
	final String strOldDate;
	final WDObjet date;
	final EWDPropriete propriete;
	final boolean bFromWLangage;

	ChangeNotifier(final WDRendezVous rdv, final String oldDate,
			final WDObjet dateValue, final EWDPropriete prop, final boolean fromWLangage) {
		rendezVous = rdv;
		strOldDate = oldDate;
		date = dateValue;
		propriete = prop;
		bFromWLangage = fromWLangage;
	}

	@Override
	public void run() {
		// Compares string forms; strOldDate must be non-null, and identical text before and after
		// sends no notification.
		if (!strOldDate.equals(date.getString()))
			rendezVous.listener.onPropertyChanged(rendezVous, propriete, bFromWLangage);
	}
}
