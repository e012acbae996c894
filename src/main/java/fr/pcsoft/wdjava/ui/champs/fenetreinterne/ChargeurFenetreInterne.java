package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Charge une fenêtre interne : ses champs sont créés, les modèles de champs exécutent leur déclaration globale, les
 * libellés prennent la couleur de texte automatique.
 */
class ChargeurFenetreInterne
{
	final WDFenetreInterne fenetreInterne;

	ChargeurFenetreInterne(WDFenetreInterne fenetreInterne)
	{
		this.fenetreInterne = fenetreInterne;
	}

	void charger(WDObjet[] parametres)
	{
		fenetreInterne.creer(parametres);
		fenetreInterne.visiterChamps(new GlobalDeclarationFilter(this));
		fenetreInterne.visiterChamps(new LabelColorFilter(this));
	}
}
