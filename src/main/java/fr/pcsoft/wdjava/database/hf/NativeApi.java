package fr.pcsoft.wdjava.database.hf;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Accès au moteur natif d'un fichier. Il n'est pas présent ici : les fichiers sont des bases SQLite
 * (voir Table.isHFNatif).
 */
public interface NativeApi {

	long preparerRequete(String nomRequete);

	boolean executerParametres(long handle, long descRacine, int nbChamps, WDObjet[] parametres);

	boolean executerParametresCallback(long handle, long descRacine, int nbChamps, WDObjet[] parametres,
			WDCallback champSuivant, WDCallback finChamps);

	boolean executerSQL(long handle, long descRacine, int nbChamps, String sql);

	boolean executerSQLCallback(long handle, long descRacine, int nbChamps, String sql,
			WDCallback champSuivant, WDCallback finChamps);

	ResultColumn[] getColonnes(long idRequete);

	// Lecture pour un champ liste lié (ui.autorefresh)

	boolean hasRecordCount(long handle);

	long getRecordCount(long handle);

	long readAhead(long handle, String rubrique, long nombre, int mode);

	boolean isPartialReadNeeded(long handle, String rubrique);
}
