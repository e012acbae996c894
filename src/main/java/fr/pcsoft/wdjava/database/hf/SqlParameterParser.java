package fr.pcsoft.wdjava.database.hf;

import java.util.ArrayList;

/**
 * Paramètres d'un code SQL : les marques {nom#i}.
 */
public final class SqlParameterParser {

	private SqlParameterParser() {
	}

	// Noms des paramètres dans l'ordre de leur première marque, null s'il n'y en a aucun
	public static String[] extraireParametres(String sql) {
		ArrayList<String> l_noms = new ArrayList<String>();
		int l_pos = 0;
		while ((l_pos = sql.indexOf('{', l_pos)) >= 0) {
			int l_fin = sql.indexOf('}', l_pos);
			if (l_fin < 0)
				break;
			String l_marque = sql.substring(l_pos + 1, l_fin);
			int l_diese = l_marque.indexOf('#');
			if (l_diese > 0) {
				String l_nom = l_marque.substring(0, l_diese).trim();
				if (!l_noms.contains(l_nom))
					l_noms.add(l_nom);
			}
			l_pos = l_fin + 1;
		}
		return l_noms.isEmpty() ? null : l_noms.toArray(new String[0]);
	}
}
