/*
 * Holds the value given to one named parameter of a query before it runs. Setting a value stores
 * getValeur().getClone() of the object and calls marquerModifie on the owning query, when there is
 * one. With no value set the parameter reads as an empty WDChaine.
 */
package fr.pcsoft.wdjava.database.hf.requete;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.database.Rubrique;

/**
 * Paramètre d'une requête ({nom#i} dans son code SQL) : la valeur donnée avant son exécution.
 */
public class ParametreRequete extends Rubrique {

	private final String nom;
	private HFRequete requete;
	private WDObjet valeur = null;

	public ParametreRequete(String nom, HFRequete requete) {
		this.nom = nom;
		this.requete = requete;
	}

	public String getNom() {
		return nom;
	}

	// Une valeur a été donnée
	public boolean aValeurParDefaut() {
		return valeur != null;
	}

	@Override
	public WDObjet getValeur() {
		return valeur != null ? valeur : new WDChaine("");
	}

	@Override
	public void setValeur(WDObjet valeur) {
		// A null argument clears the value, after which aValeurParDefaut returns false.
		this.valeur = valeur == null ? null : valeur.getValeur().getClone();
		if (requete != null)
			requete.marquerModifie();
	}

	public ParametreRequete cloner(HFRequete requete) {
		ParametreRequete l_copie = new ParametreRequete(nom, requete);
		// The copy uses the same value object as this parameter but belongs to the query passed
		// in.
		l_copie.valeur = valeur;
		return l_copie;
	}

	@Override
	public void release() {
		valeur = null;
		requete = null;
	}
}
