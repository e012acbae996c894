package fr.pcsoft.wdjava.ui;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Élément d'interface (fenêtre, champ, colonne) tel que le voient les supports de persistance.
 */
public interface UIElement
{
	boolean isFenetre();

	boolean isColonne();

	boolean isChamp();

	String getName();

	/**
	 * @return la fenêtre qui contient l'élément
	 */
	WDFenetre getFenetreMere();

	/**
	 * @return l'élément qui contient celui-ci (la table d'une colonne, le conteneur d'un champ)
	 */
	Object getPere();

	/**
	 * Retient le nom du noeud de persistance de l'élément et le type du support qui l'a calculé.
	 */
	void setNomNoeudPersistance(String nomNoeud, int typeSupport);
}
