package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Fenêtre interne : une fenêtre sans activité, chargée dans un champ fenêtre interne ou en fenêtre coulissante.
 */
public abstract class WDFenetreInterne extends WDFenetre
{
	public WDFenetreInterne getWDFenetreInterneThis()
	{
		return this;
	}
}
