package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;

/**
 * Objet du langage qui porte la sécurité WS-Security d'un appel (utilisateur, mot de passe, durée de validité, type
 * de mot de passe). L'identifiant de la couche native (absente) dont il peut venir n'est pas gardé.
 */
public class WDWSSecurityJNI extends WDObjet {

	private String utilisateur = "";
	private String motDePasse = "";
	private int dureeValidite = 0;
	private int typeMotDePasse = 0;

	public WDWSSecurityJNI() {
	}

	public WDWSSecurityJNI(long identifiant) {
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete) {
		switch (PasswordPropertyOrdinals.switchMap[propriete.ordinal()]) {
			case 1:
				return new WDChaine(utilisateur);
			case 2:
				return new WDChaine(motDePasse);
			case 3:
				return new WDEntier4(dureeValidite);
			case 4:
				return new WDEntier4(typeMotDePasse);
			default:
				return super.getProp(propriete);
		}
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur) {
		switch (PasswordPropertyOrdinals.switchMap[propriete.ordinal()]) {
			case 1:
				utilisateur = valeur.getString();
				break;
			case 2:
				motDePasse = valeur.getString();
				break;
			case 3:
				dureeValidite = valeur.getInt();
				break;
			case 4:
				typeMotDePasse = valeur.getInt();
				break;
			default:
				super.setProp(propriete, valeur);
		}
	}
}
