package fr.pcsoft.wdjava.ui;

/**
 * Élément d'interface (champ ou partie de champ).
 */
public interface UiElement
{
	/**
	 * Remet au libellé la couleur de texte automatique.
	 */
	void updateLabelTextColor();
}
