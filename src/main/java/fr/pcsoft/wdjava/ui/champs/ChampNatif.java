package fr.pcsoft.wdjava.ui.champs;

/**
 * Partie native d'un champ qui s'ouvre par-dessus la fenêtre (la liste déroulée d'une combo).
 */
public interface ChampNatif
{
	/**
	 * @return vrai si la partie est ouverte et montrée
	 */
	boolean estOuverteEtAffichee();
}
