package fr.pcsoft.wdjava.ui.champs;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Champ liste dont les éléments viennent d'une liaison (ui.autorefresh) : la liaison ajoute et retire les éléments,
 * chacun lié à un enregistrement ; le champ les remplit depuis les rubriques liées (initLiaisonsBinding).
 */
public interface BindableList
{
	ListItem addBindingItem(int index);

	void removeBindingItemAt(int index);

	ListItem getItemAt(int index);

	int getModelItemCount();

	int getItemCount();

	int getRowCount();

	void initLiaisonsBinding();

	void setItemStoredValue(int index, WDObjet valeur);

	int getMaxItemCountPerRow();

	int getMaxVisibleRowCount();

	int getElementHeight();

	int getFirstVisibleElement();

	void setFirstVisibleElement(int index);

	SelectionModel getSelectionModel();

	boolean isSelectionParProgrammation();

	void setSelectionParProgrammation(boolean programmation);

	boolean isExecPCodeInit();

	boolean isChangeSourcePositionOnSelection();

	void notifyDataSetChanged();

	void invalidateDrawCache();

	void onValueChanged();

	String getName();
}
