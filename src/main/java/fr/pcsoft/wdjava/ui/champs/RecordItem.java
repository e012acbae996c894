package fr.pcsoft.wdjava.ui.champs;

/**
 * Élément d'un champ liste lié à un enregistrement de sa source (numéro -1 : aucun).
 */
public interface RecordItem extends ListItem
{
	int getRecordNumber();

	void setRecordNumber(int numero);
}
