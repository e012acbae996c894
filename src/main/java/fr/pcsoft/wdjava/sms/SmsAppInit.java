package fr.pcsoft.wdjava.sms;

import fr.pcsoft.wdjava.core.application.ApplicationListener;

/**
 * Classe d'initialisation du moteur SMS au démarrage
 * de l'application.
 */
class SmsAppInit extends ApplicationListener {
	@Override
	public void onApplicationEvent() {
		//Il suffit d'invoquer l'instanciation du seul singleton
		SmsHelper.getInstance();
	}
}
