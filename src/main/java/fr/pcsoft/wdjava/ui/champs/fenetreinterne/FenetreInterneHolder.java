package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import fr.pcsoft.wdjava.ui.FenetreReference;

class FenetreInterneHolder extends FenetreReference
{
	final WDFenetreInterne	fenetre;

	/**
	 * @param fenetreInterne la fenêtre interne associée.
	 */
	FenetreInterneHolder(WDFenetreInterne fenetreInterne)
	{
		fenetre = fenetreInterne;
	}

	/**
	 * Retourne la fenêtre interne associée.
	 *
	 * @return la fenêtre interne.
	 */
	@Override
	public WDFenetreInterne getFenetre()
	{
		return fenetre;
	}

}
