package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Objet du langage qui enveloppe le retour d'un appel de webservice de la couche native, désigné par son
 * identifiant (la couche native n'est pas présente : l'objet ne garde que cet identifiant).
 */
public class WDWSRetourJNI extends WDObjet {

	private final long identifiant;

	public WDWSRetourJNI() {
		this(0);
	}

	public WDWSRetourJNI(long identifiant) {
		this.identifiant = identifiant;
	}
}
