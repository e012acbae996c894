package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.database.hf.Champ;
import fr.pcsoft.wdjava.database.hf.TableField;
import fr.pcsoft.wdjava.database.hf.Table;
import fr.pcsoft.wdjava.database.hf.WDHF_Connexion;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;
import fr.pcsoft.wdjava.database.hf.WDHF_Manager;
import fr.pcsoft.wdjava.database.hf.requete.HFRequete;

/**
 * Fonctions d'accès aux fichiers de données et aux requêtes du projet.
 */
public final class WDAPIHF {

	private WDAPIHF() {
	}

	// Fichier ou requête du projet, par son nom sans casse ni accent
	public static Table getFichierSansCasseNiAccent(String nom) {
		Table l_table = WDHF_Contexte.getInstance().getTable(nom);
		if (l_table == null)
			WDErreurManager.raiseError("Fichier inconnu : " + nom);
		return l_table;
	}

	// Rubrique nommée sans son fichier (le fichier est donné à part à la fonction qui la reçoit)
	public static WDObjet getRubriqueSansCasseNiAccent(String nom) {
		return new WDChaine(nom);
	}

	public static WDObjet getConnexion(String nom) {
		if (WDHF_Contexte.getInstance().getConnexion(nom) == null)
			WDErreurManager.raiseError("Connexion inconnue : " + nom);
		return new WDChaine(nom);
	}

	private static Table fichier(WDObjet fichier) {
		return fichier instanceof Table ? (Table) fichier : getFichierSansCasseNiAccent(fichier.getString());
	}

	private static WDObjet resultat(boolean ok) {
		if (ok)
			WDHF_Manager.effacerErreur();
		return new WDBooleen(ok);
	}

	public static WDObjet hOuvre(WDObjet fichier) {
		return resultat(fichier(fichier).ouvrir("", 0));
	}

	public static WDObjet hFerme(WDObjet fichier) {
		return resultat(fichier(fichier).fermer());
	}

	// Change le répertoire des fichiers ("*" : tous)
	public static WDObjet hChangeRep(WDObjet fichiers, String repertoire) {
		if (!fichiers.getString().equals("*")) {
			Table l_table = fichier(fichiers);
			l_table.fermer();
			l_table.setRepertoire(repertoire);
		} else
			WDHF_Contexte.getInstance().changerRepertoire(repertoire);
		return resultat(true);
	}

	// Change la connexion des fichiers ("*" : tous)
	public static WDObjet hChangeConnexion(WDObjet fichiers, WDObjet connexion) {
		WDHF_Connexion l_cnx = WDHF_Contexte.getInstance().getConnexion(connexion.getString());
		if (l_cnx == null)
			return resultat(false);
		if (!fichiers.getString().equals("*")) {
			fichier(fichiers).setConnexionNom(l_cnx.getNom());
		} else {
			for (Table l_table : WDHF_Contexte.getInstance().getTables()) {
				if (!l_table.isRequete()) {
					l_table.fermer();
					l_table.setConnexionNom(l_cnx.getNom());
				}
			}
		}
		return resultat(true);
	}

	// Donne au fichier les colonnes et les index de sa description
	public static WDObjet hModifieStructure(WDObjet fichier, int options) {
		Table l_table = fichier(fichier);
		return resultat(l_table.preparerConnexion("", true, false).modifierStructure(l_table));
	}

	public static WDObjet hReindexe(WDObjet fichier, int mode, WDObjet jauge) {
		Table l_table = fichier(fichier);
		return resultat(l_table.preparerConnexion("", true, false).reindexer(l_table));
	}

	// Une requête pas encore exécutée l'est à sa première lecture
	private static Table lecture(WDObjet fichier) {
		Table l_table = fichier(fichier);
		if (l_table instanceof HFRequete && !((HFRequete) l_table).isExecutee())
			((HFRequete) l_table).executer("", 0, null, false);
		return l_table;
	}

	public static WDObjet hLitPremier(WDObjet fichier) {
		return new WDBooleen(lecture(fichier).lire(null, null));
	}

	public static WDObjet hLitSuivant(WDObjet fichier) {
		return new WDBooleen(lecture(fichier).lireSuivant());
	}

	public static WDObjet hTrouve(WDObjet fichier) {
		return new WDBooleen(fichier(fichier).isTrouve());
	}

	// Premier enregistrement dont la rubrique est égale à la valeur
	public static WDObjet hLitRecherchePremier(WDObjet fichier, WDObjet rubrique, WDObjet valeur, long options) {
		Table l_table = lecture(fichier);
		l_table.ouvrir("", 0);
		Champ l_champ = rubrique instanceof TableField ? (TableField) rubrique : l_table.getChamp(rubrique.getString());
		if (l_champ == null) {
			WDErreurManager.raiseError(l_table.getNomLogique() + "." + rubrique.getString());
			return new WDBooleen(false);
		}
		return new WDBooleen(l_table.lire((TableField) l_champ, valeur.getString()));
	}

	/**
	 * Exécute une requête du projet, avec les valeurs de ses paramètres dans l'ordre de son code SQL
	 * (les paramètres non donnés gardent la valeur qui leur a été affectée).
	 */
	public static WDObjet hExecuteRequete(WDObjet requete, int mode, WDObjet... parametres) {
		Table l_table = fichier(requete);
		if (!(l_table instanceof HFRequete)) {
			WDErreurManager.raiseError("Requête inconnue : " + requete.getString());
			return new WDBooleen(false);
		}
		boolean l_ok = ((HFRequete) l_table).executer("", 0, parametres != null && parametres.length > 0 ? parametres : null, false);
		return l_ok ? resultat(true) : new WDBooleen(false);
	}

	public static WDObjet hExecuteRequete(String requete, int mode, WDObjet... parametres) {
		return hExecuteRequete(new WDChaine(requete), mode, parametres);
	}

	// Message de la dernière erreur
	public static WDObjet hErreurInfo(int information) {
		return new WDChaine(WDHF_Manager.getMessageErreur());
	}
}
