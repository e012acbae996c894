package fr.pcsoft.wdjava.ui.champs;

/**
 * Champ liste qui défile : affichage à partir d'un élément (indices à partir de 1).
 */
public interface ScrollableList
{
	void listeAffiche(int index);

	void getPosition(int index);
}
