package fr.pcsoft.wdjava.ui.champs.modelechamp;

import fr.pcsoft.wdjava.ui.WDControl;

/**
 * Modèle de champs : un groupe de champs avec sa propre déclaration globale. L'application n'en a pas.
 */
public abstract class ChampModele extends WDControl
{
	/**
	 * Exécute la déclaration globale du modèle.
	 */
	public abstract void executerDeclarationGlobales();
}
