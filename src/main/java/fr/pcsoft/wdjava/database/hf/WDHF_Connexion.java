package fr.pcsoft.wdjava.database.hf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import fr.pcsoft.wdjava.database.hf.sqlite.SqlBuilder;
import fr.pcsoft.wdjava.database.hf.sqlite.SqliteConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * Connexion aux fichiers de données. Chaque fichier est une base SQLite "<nom en minuscules>.db" du
 * répertoire des données, attachée à la base principale de la connexion ("bddlocal.db") quand il
 * est ouvert : les requêtes nomment les tables sans préfixe. Voir /work/tools/DB_FORMAT.md.
 */
public class WDHF_Connexion {

	private final String nom;
	private final int port;
	private String user = "";
	private String data = "";
	private String host = "";
	private String address = "";
	private SqliteConnection acces = null;
	private String repertoireAcces = null;
	private final HashSet<String> attaches = new HashSet<String>();

	public WDHF_Connexion(String nom, int port) {
		this.nom = nom;
		this.port = port;
	}

	public String getNom() {
		return nom;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public long getDescripteur() {
		return 0L;
	}

	// Base principale de la connexion, ouverte dans le répertoire des données
	public DatabaseDriver getAcces() {
		String l_rep = WDHF_Contexte.getInstance().getDataDirectory();
		if (acces != null && !l_rep.equals(repertoireAcces))
			fermer();
		if (acces == null) {
			new File(l_rep).mkdirs();
			acces = new SqliteConnection();
			acces.open(new File(l_rep, "bddlocal.db").getPath(), host, user, nom, "");
			repertoireAcces = l_rep;
		}
		return acces;
	}

	// Détache les fichiers et ferme la base
	public void fermer() {
		if (acces != null)
			acces.release();
		acces = null;
		attaches.clear();
		for (Table l_table : WDHF_Contexte.getInstance().getTables(this))
			l_table.ouvert = false;
	}

	static String nomSchema(Table table) {
		return table.getNomSQL(false, null).toLowerCase(Locale.ROOT);
	}

	// Fichier de la table dans son répertoire, celui des données par défaut
	public File getFichier(Table table) {
		return new File(table.repertoire != null ? table.repertoire : WDHF_Contexte.getInstance().getDataDirectory(), nomSchema(table) + ".db");
	}

	// Attache le fichier de la table, créé avec son schéma s'il n'existe pas
	boolean attacher(Table table) {
		String l_schema = nomSchema(table);
		if (attaches.contains(l_schema))
			return true;
		File l_fichier = getFichier(table);
		if (!l_fichier.exists()) {
			l_fichier.getParentFile().mkdirs();
			SQLiteDatabase l_base = SQLiteDatabase.openOrCreateDatabase(l_fichier, null);
			try {
				for (String l_sql : WDHF_Contexte.getInstance().getSchema(table.getNomLogique()))
					l_base.execSQL(l_sql);
			} finally {
				l_base.close();
			}
		}
		if (!executer("ATTACH DATABASE ?1 AS " + l_schema, l_fichier.getPath()))
			return false;
		attaches.add(l_schema);
		return true;
	}

	void detacher(Table table) {
		String l_schema = nomSchema(table);
		if (acces != null && attaches.remove(l_schema))
			executer("DETACH DATABASE " + l_schema);
	}

	// Rubriques de la table : les colonnes de son fichier, décrites (nullité, valeur par défaut, clés)
	void chargerRubriques(Table table) {
		table.listeChamps.clear();
		String l_schema = nomSchema(table);
		for (String[] l_colonne : colonnes(base(), l_schema, table.getNomSQL(false, null))) {
			TableField l_champ = new TableField(l_colonne[0], SqlBuilder.typeRubrique(l_colonne[1]));
			l_champ.decrire("0".equals(l_colonne[2]), l_colonne[3], !"0".equals(l_colonne[4]));
			table.ajouterChamp(l_champ);
		}
		// Index d'une seule colonne : clé avec doublons, ou unique
		Cursor l_index = base().rawQuery("PRAGMA " + l_schema + ".index_list(" + table.getNomSQL(false, null) + ")", null);
		try {
			while (l_index.moveToNext()) {
				Cursor l_info = base().rawQuery("PRAGMA " + l_schema + ".index_info(" + l_index.getString(1) + ")", null);
				try {
					Champ l_champ = l_info.getCount() == 1 && l_info.moveToFirst() ? table.getChamp(l_info.getString(2)) : null;
					if (l_champ != null && !((TableField) l_champ).isPrimaryKey())
						((TableField) l_champ).setTypeIndex(l_index.getInt(2) != 0 ? 2 : 1);
				} finally {
					l_info.close();
				}
			}
		} finally {
			l_index.close();
		}
	}

	// Ajoute au fichier les colonnes et les index du schéma livré qui lui manquent
	public boolean modifierStructure(Table table) {
		if (!table.ouvrir("", 0))
			return false;
		String l_schema = nomSchema(table);
		String l_nomTable = table.getNomSQL(false, null);
		HashSet<String> l_presentes = new HashSet<String>();
		for (String[] l_colonne : colonnes(base(), l_schema, l_nomTable))
			l_presentes.add(l_colonne[0].toLowerCase(Locale.ROOT));
		ArrayList<String> l_creations = WDHF_Contexte.getInstance().getSchema(table.getNomLogique());
		SQLiteDatabase l_modele = SQLiteDatabase.create(null);
		ArrayList<String[]> l_livrees;
		try {
			for (String l_sql : l_creations)
				l_modele.execSQL(l_sql);
			l_livrees = colonnes(l_modele, "main", l_nomTable);
		} finally {
			l_modele.close();
		}
		boolean l_ok = true;
		for (String[] l_colonne : l_livrees) {
			if (!l_presentes.contains(l_colonne[0].toLowerCase(Locale.ROOT))) {
				String l_definition = l_colonne[1];
				if (l_colonne[3] != null)
					l_definition += " DEFAULT " + l_colonne[3] + ("0".equals(l_colonne[2]) ? "" : " NOT NULL");
				l_ok &= executer("ALTER TABLE " + l_schema + "." + l_nomTable + " ADD COLUMN " + l_colonne[0] + " " + l_definition);
			}
		}
		chargerRubriques(table);
		for (String l_sql : l_creations) {
			if (l_sql.trim().toUpperCase(Locale.ROOT).matches("(?s)CREATE (UNIQUE )?INDEX .*"))
				l_ok &= executer(l_sql.trim().replaceFirst("(?i)^CREATE (UNIQUE )?INDEX ", "CREATE $1INDEX IF NOT EXISTS " + l_schema + "."));
		}
		return l_ok;
	}

	public boolean reindexer(Table table) {
		return table.ouvrir("", 0) && executer("REINDEX " + nomSchema(table) + "." + table.getNomSQL(false, null));
	}

	// Ordre de gestion des fichiers (hors requête)
	private boolean executer(String sql, Object... arguments) {
		try {
			base().execSQL(sql, arguments);
			return true;
		} catch (SQLiteException e) {
			WDHF_Manager.setErreur(99, e.getMessage());
			return false;
		}
	}

	private SQLiteDatabase base() {
		return ((SqliteConnection) getAcces()).getDatabase();
	}

	// Nom, type déclaré, non nullité, valeur par défaut et rang dans la clé primaire des colonnes d'une table
	private static ArrayList<String[]> colonnes(SQLiteDatabase base, String schema, String nomTable) {
		String l_sql = "PRAGMA " + schema + ".table_info(" + nomTable + ")";
		ArrayList<String[]> l_colonnes = new ArrayList<String[]>();
		Cursor l_curseur = base.rawQuery(l_sql, null);
		try {
			while (l_curseur.moveToNext())
				l_colonnes.add(new String[] { l_curseur.getString(1), l_curseur.getString(2), l_curseur.getString(3),
						l_curseur.getString(4), l_curseur.getString(5) });
		} finally {
			l_curseur.close();
		}
		return l_colonnes;
	}
}
