package fr.pcsoft.wdjava.rendezvous;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

class ChangeNotifier implements Runnable {
	final WDRendezVous rendezVous;
	final String strOldDate;
	final WDObjet date;
	final EWDPropriete propriete;
	final boolean bFromWLangage;

	ChangeNotifier(final WDRendezVous paramWDRendezVous, final String paramString,
			final WDObjet paramWDObjet, final EWDPropriete paramEWDPropriete, final boolean paramBoolean) {
		rendezVous = paramWDRendezVous;
		strOldDate = paramString;
		date = paramWDObjet;
		propriete = paramEWDPropriete;
		bFromWLangage = paramBoolean;
	}

	@Override
	public void run() {
		if (!strOldDate.equals(date.getString()))
			rendezVous.listener.onPropertyChanged(rendezVous, propriete, bFromWLangage);
	}
}
