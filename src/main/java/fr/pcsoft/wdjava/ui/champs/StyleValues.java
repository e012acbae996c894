package fr.pcsoft.wdjava.ui.champs;

import fr.pcsoft.wdjava.ui.cadre.Frame;

/**
 * Valeurs d'un style de champ : cadres, couleurs de fond et de texte (couleurs du langage, 0 : inchangée).
 */
public class StyleValues
{
	public Frame cadreExterieur = null;
	public Frame cadreInterne = null;
	public int couleurFond = 0;
	public int couleurTexte = 0;
}
