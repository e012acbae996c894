package fr.pcsoft.wdjava.database.hf;

/**
 * Fichier ou requête vu par un champ liste lié (ui.autorefresh) : parcours de ses enregistrements selon une
 * rubrique, un enregistrement étant désigné par son numéro.
 */
public interface HFBindingSource {

	boolean isRequete();

	boolean isOuvert();

	NativeApi getHF();

	long getHandle();

	TableField getDefaultField();

	long countRecords(int mode, String filtre, Object options, boolean tout);

	boolean seek(TableField rubrique, boolean premier, boolean lire, long options);

	boolean move(TableField rubrique, boolean suivant, boolean lire, long nombre, long options);

	boolean readRecord(int numero, int mode);

	boolean deleteRecord(long numero, long options);

	boolean isOut();

	boolean isPositioned();

	int getCurrentRecordNumber();

	TableField getCurrentField();

	void setCurrentField(TableField rubrique);
}
