package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Objet du langage qui enveloppe le retour d'un appel de webservice de la couche native (elle n'est pas présente :
 * l'identifiant qu'elle donnerait n'est pas gardé).
 */
public class WDWSRetourJNI extends WDObjet {

	public WDWSRetourJNI() {
	}

	public WDWSRetourJNI(long identifiant) {
	}
}
