package fr.pcsoft.wdjava.database.hf;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * L'API du moteur natif émulée sur un fichier SQLite (ou un résultat de requête) : le moteur n'est pas là, les
 * requêtes passent par la route SQL (HFRequete), il ne reste que la lecture des champs liés. Le résultat est lu
 * en entier : son nombre d'enregistrements est connu, la lecture partielle n'est jamais nécessaire.
 */
class SqliteNativeApi implements NativeApi {

	private final Table table;

	// Enregistrements déjà lus en avance depuis le premier
	private long lusEnAvance = 0;

	SqliteNativeApi(Table table) {
		this.table = table;
	}

	public long preparerRequete(String nomRequete) {
		return -1L;
	}

	public boolean executerParametres(long handle, long descRacine, int nbChamps, WDObjet[] parametres) {
		return false;
	}

	public boolean executerParametresCallback(long handle, long descRacine, int nbChamps, WDObjet[] parametres,
			WDCallback champSuivant, WDCallback finChamps) {
		return false;
	}

	public boolean executerSQL(long handle, long descRacine, int nbChamps, String sql) {
		return false;
	}

	public boolean executerSQLCallback(long handle, long descRacine, int nbChamps, String sql,
			WDCallback champSuivant, WDCallback finChamps) {
		return false;
	}

	public ResultColumn[] getColonnes(long idRequete) {
		return new ResultColumn[0];
	}

	public boolean hasRecordCount(long handle) {
		return true;
	}

	public long getRecordCount(long handle) {
		return table.countRecords(table.isRequete() ? 1 : 0, "", null, true);
	}

	// Lit en avance au plus nombre enregistrements après ceux déjà lus (après le premier pour le mode 2, qui repart
	// du début) : rend le nombre lu
	public long readAhead(long handle, String rubrique, long nombre, int mode) {
		if (mode == 2)
			lusEnAvance = 0;
		long l_lus = Math.max(0, Math.min(nombre, getRecordCount(handle) - 1 - lusEnAvance));
		lusEnAvance += l_lus;
		return l_lus;
	}

	public boolean isPartialReadNeeded(long handle, String rubrique) {
		return false;
	}
}
