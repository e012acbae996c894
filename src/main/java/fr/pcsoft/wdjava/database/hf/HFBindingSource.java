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

	Field2 getDefaultField();

	long countRecords(int mode, String filtre, Object options, boolean tout);

	boolean seek(Field2 rubrique, boolean premier, boolean lire, long options);

	boolean move(Field2 rubrique, boolean suivant, boolean lire, long nombre, long options);

	boolean readRecord(int numero, int mode);

	boolean deleteRecord(long numero, long options);

	boolean isOut();

	boolean isPositioned();

	int getCurrentRecordNumber();

	Field2 getCurrentField();

	void setCurrentField(Field2 rubrique);
}
