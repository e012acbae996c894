package fr.pcsoft.wdjava.ui.champs;

/**
 * Sélection des éléments d'un champ liste (indices à partir de 0).
 */
public interface SelectionModel
{
	void clearSelection();

	boolean isSelectionEmpty();

	int getLeadSelectionIndex();

	void setSelectionInterval(int debut, int fin);

	void removeIndexInterval(int debut, int fin);

	int getSelectionMode();

	boolean isSelected(int index);
}
