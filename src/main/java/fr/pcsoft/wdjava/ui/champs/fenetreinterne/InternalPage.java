package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Page d'un champ fenêtre interne paginé : la fenêtre interne qu'elle montre (par son nom et ses paramètres) et sa
 * position dans les pages.
 */
class InternalPage
{
	private static int compteur = 0;

	private final String nomFenetre;
	private final WDObjet[] parametres;
	private final int index = compteur++;
	private WDFenetreInterne fenetreInterne = null;
	private int position = -1;

	InternalPage(String nomFenetre, WDObjet[] parametres)
	{
		this.nomFenetre = nomFenetre;
		this.parametres = parametres;
	}

	WDFenetreInterne getFenetreInterne()
	{
		return fenetreInterne;
	}

	void setFenetreInterne(WDFenetreInterne fenetreInterne)
	{
		this.fenetreInterne = fenetreInterne;
	}

	String getNomFenetre()
	{
		return nomFenetre;
	}

	WDObjet[] getParametres()
	{
		return parametres;
	}

	int getPosition()
	{
		return position;
	}

	void setPosition(int position)
	{
		this.position = position;
	}

	/**
	 * @return l'identifiant de la page, unique
	 */
	int getIndex()
	{
		return index;
	}

	void release()
	{
		fenetreInterne = null;
	}
}
