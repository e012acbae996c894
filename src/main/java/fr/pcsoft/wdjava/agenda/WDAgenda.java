package fr.pcsoft.wdjava.agenda;

import android.database.Cursor;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier8;

/**
 * Agenda (calendrier) du téléphone, lu dans le fournisseur de calendriers.
 */
public class WDAgenda extends WDObjet {
	private long id = -1;
	/** Colonnes lues après l'identifiant, dans l'ordre de la requête de {@link CalendarQuery#queryCalendars}. */
	private String[] columns = new String[0];

	public WDAgenda() {
	}

	/**
	 * Agenda de la ligne courante : l'identifiant en première colonne, puis ses autres colonnes.
	 */
	static WDAgenda fromCursor(Cursor cursor) {
		WDAgenda agenda = new WDAgenda();
		agenda.id = cursor.getLong(0);
		agenda.columns = new String[cursor.getColumnCount() - 1];
		for (int i = 1; i < cursor.getColumnCount(); i++) {
			agenda.columns[i - 1] = cursor.getString(i);
		}
		return agenda;
	}

	public boolean isValid() {
		return id >= 0;
	}

	public long getId() {
		return id;
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete) {
		switch (propriete) {
			case PROP_ID:
				return new WDEntier8(id);
			case PROP_NOM:
				return new WDChaineU(columns.length > 0 && columns[0] != null ? columns[0] : "");
			default:
				return super.getProp(propriete);
		}
	}

	@Override
	public String getString() {
		return columns.length > 0 && columns[0] != null ? columns[0] : "";
	}

	@Override
	public int getTypeVar() {
		return 111;
	}
}
