package fr.pcsoft.wdjava.database.hf;

import fr.pcsoft.wdjava.database.hf.requete.HFRequete;
import fr.pcsoft.wdjava.database.hf.requete.parsing.QueryDefinition;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.database.hf.xml.ContextXmlParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Contexte des données du projet : ses connexions, ses fichiers (décrits par le schéma livré avec
 * l'application), ses requêtes, le répertoire des données.
 *
 * Le projet déclare au démarrage :
 * <pre>
 * WDHF_Contexte ctx = WDHF_Contexte.getInstance();
 * ctx.setDataDirectory(repertoire);
 * ctx.addConnection(new WDHF_Connexion("BDDLocal", 0));
 * ctx.ajouterAnalyse(scriptDuSchema, "BDDLocal");
 * ctx.ajouterRequete(new GWDRREQ_...());
 * </pre>
 */
public class WDHF_Contexte {

	private static final WDHF_Contexte instance = new WDHF_Contexte();

	private final LinkedHashMap<String, WDHF_Connexion> connexions = new LinkedHashMap<String, WDHF_Connexion>();

	private final LinkedHashMap<String, Table> tables = new LinkedHashMap<String, Table>();

	private final LinkedHashMap<String, QueryDefinition> requetes = new LinkedHashMap<String, QueryDefinition>();

	// Ordres de création de chaque fichier (CREATE TABLE et CREATE INDEX du schéma)
	private final LinkedHashMap<String, ArrayList<String>> schemas = new LinkedHashMap<String, ArrayList<String>>();

	private String repertoire = ".";

	private String nom = "";

	public static WDHF_Contexte getInstance() {
		return instance;
	}

	public static WDHF_Contexte getCurrentContext() {
		return instance;
	}

	public void setName(String nom) {
		this.nom = nom;
	}

	public String getDataDirectory() {
		return repertoire;
	}

	public void setDataDirectory(String repertoire) {
		this.repertoire = repertoire;
	}

	public void addConnection(WDHF_Connexion connexion) {
		connexions.put(Table.cle(connexion.getNom()), connexion);
	}

	// Connexion de ce nom ; la première déclarée pour un nom vide
	public WDHF_Connexion getConnexion(String nom) {
		if (nom == null || nom.length() == 0)
			return connexions.isEmpty() ? null : connexions.values().iterator().next();
		return connexions.get(Table.cle(nom));
	}

	public void addTable(Table table) {
		tables.put(Table.cle(table.getNomLogique()), table);
	}

	// Fichier ou requête de ce nom (sans casse ni accent), null s'il n'est pas déclaré
	public Table getTable(String nom) {
		return nom == null ? null : tables.get(Table.cle(nom));
	}

	ArrayList<Table> getTables(WDHF_Connexion connexion) {
		ArrayList<Table> l_tables = new ArrayList<Table>();
		for (Table l_table : tables.values()) {
			if (!l_table.isRequete() && l_table.preparerConnexion("", false, false) == connexion)
				l_tables.add(l_table);
		}
		return l_tables;
	}

	/**
	 * Déclare les fichiers d'un schéma (des ordres CREATE TABLE et CREATE INDEX séparés par des ;)
	 * sur la connexion donnée.
	 */
	public void ajouterAnalyse(String script, String nomConnexion) {
		for (String l_ordre : script.split(";")) {
			String l_sql = l_ordre.trim();
			String[] l_mots = l_sql.split("[\\s(]+");
			if (l_mots.length < 3)
				continue;
			String l_nomTable;
			// CREATE UNIQUE INDEX : le nom de la table vient un mot plus loin
			int l_unique = l_mots[1].equalsIgnoreCase("UNIQUE") ? 1 : 0;
			if (l_mots[1].equalsIgnoreCase("TABLE")) {
				l_nomTable = l_mots[2];
				Table l_table = new Table(l_nomTable);
				l_table.setConnexionNom(nomConnexion);
				addTable(l_table);
			} else if (l_mots[1 + l_unique].equalsIgnoreCase("INDEX") && l_mots.length > 4 + l_unique) {
				l_nomTable = l_mots[4 + l_unique];
			} else {
				continue;
			}
			String l_cle = Table.cle(l_nomTable);
			if (!schemas.containsKey(l_cle) || l_mots[1].equalsIgnoreCase("TABLE"))
				schemas.put(l_cle, new ArrayList<String>());
			schemas.get(l_cle).add(l_sql);
		}
	}

	ArrayList<String> getSchema(String nomTable) {
		ArrayList<String> l_schema = schemas.get(Table.cle(nomTable));
		return l_schema != null ? l_schema : new ArrayList<String>();
	}

	// Déclare une requête du projet : elle est trouvée par son nom logique
	public void ajouterRequete(QueryDefinition requete) {
		requetes.put(Table.cle(requete.getNomLogique()), requete);
		addTable(new HFRequete(requete));
	}

	public QueryDefinition getRequeteWDR(String nom) {
		return requetes.get(Table.cle(nom));
	}

	// Change le répertoire de tous les fichiers : ils sont fermés, et rouverts dans le nouveau répertoire
	public void changerRepertoire(String repertoire) {
		for (WDHF_Connexion l_cnx : connexions.values())
			l_cnx.fermer();
		for (Table l_table : tables.values())
			l_table.repertoire = null;
		this.repertoire = repertoire;
	}

	// Lit un fichier de contexte : ses connexions et ses fichiers sont déclarés (voir ContextXmlParser)
	public void chargerContexte(InputStream flux) {
		try {
			javax.xml.parsers.SAXParserFactory l_fabrique = javax.xml.parsers.SAXParserFactory.newInstance();
			l_fabrique.setNamespaceAware(true);
			l_fabrique.newSAXParser().parse(flux, new ContextXmlParser(this));
		} catch (Exception e) {
			WDErreurManager.raiseError(e.getMessage());
		}
	}

	public java.util.Collection<Table> getTables() {
		return tables.values();
	}
}
