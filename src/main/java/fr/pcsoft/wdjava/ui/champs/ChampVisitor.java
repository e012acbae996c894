package fr.pcsoft.wdjava.ui.champs;

import fr.pcsoft.wdjava.ui.UiElement;
import fr.pcsoft.wdjava.ui.WDControl;

/**
 * Visite des champs d'une fenêtre (WDFenetre.visiterChamps) ; rendre false arrête la visite.
 */
public interface ChampVisitor
{
	boolean visitControl(WDControl champ);

	boolean visitChamp(UiElement champ);
}
