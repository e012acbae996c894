package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

/**
 * Champ paginé prévenu quand ses pages changent.
 */
interface FenetreInternePager
{
	void dataSetChanged();
}
