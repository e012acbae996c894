package fr.pcsoft.wdjava.ui;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Référence vers une fenêtre.
 */
public abstract class FenetreReference
{
	public abstract WDFenetre getFenetre();
}
