package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Propriété d'une classe : lue et écrite par ses procédures.
 */
public abstract class WDPropriete
{
	private final String nom;

	protected WDPropriete(String nom)
	{
		this.nom = nom;
	}

	public String getNom()
	{
		return nom;
	}

	public abstract WDObjet lire();

	public abstract void ecrire(WDObjet valeur);
}
