package fr.pcsoft.wdjava.database.hf;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier8;
import fr.pcsoft.wdjava.core.types.WDReel;
import fr.pcsoft.wdjava.core.types.database.Rubrique;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.database.hf.sqlite.SqlBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fichier de données (une table SQLite de la connexion, voir WDHF_Connexion) ou résultat d'une
 * requête (HFRequete) : ses rubriques et ses enregistrements, lus dans un FetchBuffer, avec
 * l'enregistrement en cours.
 */
public class Table extends WDObjet implements HFBindingSource {

	// Rubriques par clé (nom sans casse ni accent), dans l'ordre des colonnes
	protected LinkedHashMap<String, TableField> listeChamps = new LinkedHashMap<String, TableField>();

	protected TableField champParcours = null;

	protected long idRequete = -1L;

	protected boolean ouvert = false;

	protected String nomConnexion = "";

	// Répertoire propre au fichier (hChangeRep sur ce fichier) ; celui du contexte s'il est nul
	String repertoire = null;

	protected Object connexions = null;

	private final String nomLogique;

	private String nomPhysique = null;

	private final FetchBuffer enregistrements = new FetchBuffer();

	private SqliteNativeApi hf = null;

	// Rubrique de parcours d'un champ lié, et ordre de la dernière lecture par une rubrique
	private TableField rubriqueCourante = null;
	private String ordreLecture = "rowid";
	private String filtreLecture = "";
	private String valeurFiltre = null;

	private int position = -1;

	private boolean editable = true;

	private boolean temporaire = false;

	// Description lue dans le fichier de contexte (voir xml.ContextXmlParser)
	private String libelle = "";
	private String typeFichier = null;
	private boolean nullSupporte = true;
	private String valeur = null;
	private final java.util.ArrayList<TableEntry> entrees = new java.util.ArrayList<TableEntry>();

	public Table(String nomLogique) {
		this.nomLogique = nomLogique;
	}

	public String getNomLogique() {
		return nomLogique;
	}

	static String cle(String nom) {
		return StringUtils.normalizeKey(nom.trim());
	}

	public Champ getChamp(String nom) {
		return listeChamps.get(cle(nom));
	}

	public Map<String, TableField> getChamps() {
		return listeChamps;
	}

	public Object[] getChampsCle(TableField champ) {
		return new Object[] { champ };
	}

	public void ajouterChamp(TableField champ) {
		champ.setTable(this);
		champ.setIndex(listeChamps.size());
		listeChamps.put(cle(champ.getNom()), champ);
	}

	// Le moteur natif n'est pas là : son API de lecture pour les champs liés est émulée sur les lignes lues
	public NativeApi getHF() {
		if (hf == null)
			hf = new SqliteNativeApi(this);
		return hf;
	}

	public long getHandle() {
		return 0L;
	}

	// Les fichiers sont des bases SQLite : le moteur natif n'est pas utilisé
	public boolean isHFNatif() {
		return false;
	}

	public boolean fermerNatif() {
		return true;
	}

	public WDHF_Connexion preparerConnexion(String nom, boolean ouvrir, boolean exclusif) {
		WDHF_Connexion l_cnx = WDHF_Contexte.getInstance().getConnexion(!StringUtils.isNullOrEmpty(nom) ? nom : nomConnexion);
		if (l_cnx == null)
			WDErreurManager.raiseError(nomLogique + " : " + nomConnexion);
		return l_cnx;
	}

	public DatabaseDriver getDriver() {
		return preparerConnexion("", true, false).getAcces();
	}

	// Erreur de la dernière opération de la connexion
	public void signalerErreur(WDHF_Connexion cnx, String nom) {
		DatabaseDriver l_acces = cnx.getAcces();
		WDHF_Manager.setErreur(l_acces.getErrorCode(), nom + " : " + l_acces.getErrorMessage());
	}

	// Lit les enregistrements du résultat de la dernière exécution de la connexion
	public void rafraichirChamps() {
		enregistrements.vider();
		position = -1;
		getDriver().fetchRows(this, enregistrements);
	}

	public void setRepertoire(String repertoire) {
		this.repertoire = repertoire;
	}

	public void setConnexionNom(String nom) {
		nomConnexion = nom;
	}

	public void setConnexionParDefaut(String nom) {
		if (StringUtils.isNullOrEmpty(nomConnexion))
			nomConnexion = nom;
	}

	public void setConnexions(Object connexions) {
		this.connexions = connexions;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setTemporaire(boolean temporaire) {
		this.temporaire = temporaire;
	}

	public WDObjet getConnexion() {
		return new WDChaine(nomConnexion);
	}

	// Ouvre le fichier : il est attaché à la base de sa connexion (et créé s'il n'existe pas)
	public boolean ouvrir(String nomCnx, int mode) {
		if (!ouvert) {
			WDHF_Connexion l_cnx = preparerConnexion(nomCnx, true, false);
			ouvert = l_cnx.attacher(this);
			if (ouvert && !StringUtils.isNullOrEmpty(nomCnx))
				nomConnexion = nomCnx;
			if (ouvert)
				l_cnx.chargerRubriques(this);
		}
		return ouvert;
	}

	public boolean fermer() {
		if (ouvert)
			preparerConnexion("", false, false).detacher(this);
		ouvert = false;
		reinitialiser(false);
		return true;
	}

	public boolean isOuvert() {
		return ouvert;
	}

	public void reinitialiser(boolean tout) {
		enregistrements.vider();
		position = -1;
		champParcours = null;
		if (tout)
			listeChamps.clear();
	}

	public WDObjet cloner(boolean compteurs) {
		Table l_copie = creerCopie(nomLogique);
		for (TableField l_champ : listeChamps.values())
			l_copie.ajouterChamp(l_champ.dupliquer());
		return l_copie;
	}

	protected Table creerCopie(String nom) {
		Table l_copie = new Table(nom);
		l_copie.setConnexionNom(nomConnexion);
		return l_copie;
	}

	public String genererCondition(Object[] condition, boolean declarer) {
		return "";
	}

	public String getNomSQL(boolean sansLibelle, DatabaseDriver driver) {
		return nomPhysique != null ? nomPhysique : nomLogique;
	}

	public WDObjet chercherSousElement(String nom) {
		return getChamp(nom);
	}

	public Rubrique getRubriqueSansCasseNiAccent(String nom) {
		Champ l_champ = getChamp(nom);
		if (l_champ == null) {
			ouvrir("", 0);
			l_champ = getChamp(nom);
		}
		if (l_champ == null)
			WDErreurManager.raiseError(nomLogique + "." + nom);
		return l_champ;
	}

	public WDBooleen getNullSupporte() {
		return new WDBooleen(nullSupporte);
	}

	public void setNullable(boolean nullSupporte) {
		this.nullSupporte = nullSupporte;
	}

	public void setLabel(String libelle) {
		this.libelle = libelle;
	}

	public void setType(String typeFichier) {
		this.typeFichier = typeFichier;
	}

	public void setValue(String valeur) {
		this.valeur = valeur;
	}

	public void addEntry(TableEntry entree) {
		entrees.add(entree);
	}

	// Une rubrique est la clé primaire
	public boolean hasPrimaryKey() {
		for (TableField l_champ : listeChamps.values()) {
			if (l_champ.isPrimaryKey())
				return true;
		}
		return false;
	}

	public WDChaine getNomPhysique() {
		return new WDChaine(getNomSQL(false, null));
	}

	public void setNomPhysique(String nom) {
		nomPhysique = nom;
	}

	public String getNomPhysiqueTable() {
		return getNomSQL(true, null);
	}

	public String getNomPhysiqueDefaut() {
		return getNomPhysiqueTable();
	}

	public boolean isRequete() {
		return false;
	}

	public TableField getChampParcours() {
		return champParcours;
	}

	public String getCodeSQL(TableField champ, boolean options) {
		return "SELECT * FROM " + getNomSQL(false, null);
	}

	@Override
	public void release() {
		reinitialiser(true);
	}

	// ..Type d'un fichier qui a une rubrique "type" : la valeur de cette rubrique
	@Override
	public WDObjet getProp(EWDPropriete propriete) {
		if (propriete == EWDPropriete.PROP_TYPE && getChamp("type") != null)
			return ((TableField) getChamp("type")).getValeur();
		return super.getProp(propriete);
	}

	// Lecture des enregistrements

	// Lit tous les enregistrements d'un fichier (les rubriques égales à la valeur si une rubrique est
	// donnée), dans l'ordre où ils ont été écrits, et se place sur le premier
	public boolean lire(TableField rubrique, String valeur) {
		if (!isRequete()) {
			if (!ouvrir("", 0))
				return false;
			String l_sql = "SELECT * FROM " + getNomSQL(false, null);
			String[] l_args = null;
			if (rubrique != null) {
				l_sql += " WHERE " + rubrique.getNom() + " = ?1";
				l_args = new String[] { valeur };
			}
			filtreLecture = rubrique != null ? " WHERE " + rubrique.getNom() + " = ?2" : "";
			valeurFiltre = valeur;
			ordreLecture = "rowid";
			DatabaseDriver l_acces = getDriver();
			if (!l_acces.execute(l_sql + " ORDER BY rowid", true, l_args)) {
				signalerErreur(preparerConnexion("", false, false), nomLogique);
				position = -1;
				return false;
			}
			rafraichirChamps();
			position = 0;
			return isTrouve();
		}
		// Requête : recherche dans son résultat
		position = -1;
		for (int i = 0; i < enregistrements.getNbLignes(); i++) {
			if (rubrique == null || valeur.equals(String.valueOf(enregistrements.getLigne(i)[rubrique.getIndex()]))) {
				position = i;
				break;
			}
		}
		return isTrouve();
	}

	public boolean lireSuivant() {
		if (position >= 0)
			position++;
		return isTrouve();
	}

	// Un enregistrement est en cours
	public boolean isTrouve() {
		return position >= 0 && position < enregistrements.getNbLignes();
	}

	Object getValeurCourante(int index) {
		Object[] l_ligne = isTrouve() ? enregistrements.getLigne(position) : null;
		return l_ligne != null && index >= 0 && index < l_ligne.length ? l_ligne[index] : null;
	}

	// Valeur WL d'une valeur lue (vide ou 0 pour une valeur nulle)
	static WDObjet versWL(Object valeur, int type) {
		if (valeur instanceof WDObjet)
			return (WDObjet) valeur;
		if (valeur instanceof Double || valeur instanceof Float)
			return new WDReel(((Number) valeur).doubleValue());
		if (valeur instanceof Number)
			return new WDEntier8(((Number) valeur).longValue());
		if (valeur == null) {
			String l_type = SqlBuilder.typeSql(type);
			if (l_type.equals("REAL"))
				return new WDReel(0.0);
			if (l_type.equals("INTEGER"))
				return new WDEntier8(0L);
			return l_type.equals("BLOB") ? new WDChaine(new byte[0]) : new WDChaine("");
		}
		return new WDChaine(valeur.toString());
	}

	// Parcours par un champ lié (HFBindingSource) : un enregistrement est numéroté par son rang dans la
	// dernière lecture (à partir de 0)

	public TableField getDefaultField() {
		if (champParcours != null)
			return champParcours;
		if (listeChamps.isEmpty() && !isRequete())
			ouvrir("", 0);
		return listeChamps.isEmpty() ? null : listeChamps.values().iterator().next();
	}

	// Nombre d'enregistrements : ceux du résultat d'une requête, ceux du fichier sinon
	public long countRecords(int mode, String filtre, Object options, boolean tout) {
		if (isRequete())
			return enregistrements.getNbLignes();
		if (!ouvrir("", 0))
			return 0;
		DatabaseDriver l_acces = getDriver();
		if (!l_acces.execute("SELECT COUNT(*) FROM " + getNomSQL(false, null), true))
			return 0;
		return l_acces.readInt(1, true);
	}

	// Premier (ou dernier) enregistrement selon la rubrique : un fichier est relu dans l'ordre de la rubrique
	public boolean seek(TableField rubrique, boolean premier, boolean lire, long options) {
		if (!isRequete()) {
			if (!ouvrir("", 0))
				return false;
			ordreLecture = (rubrique != null ? rubrique.getNom() + ", " : "") + "rowid";
			filtreLecture = "";
			if (!getDriver().execute("SELECT * FROM " + getNomSQL(false, null) + " ORDER BY " + ordreLecture, true)) {
				signalerErreur(preparerConnexion("", false, false), nomLogique);
				position = -1;
				return false;
			}
			rafraichirChamps();
		}
		position = premier ? 0 : enregistrements.getNbLignes() - 1;
		return isTrouve();
	}

	public boolean move(TableField rubrique, boolean suivant, boolean lire, long nombre, long options) {
		if (isTrouve())
			position += suivant ? nombre : -nombre;
		return isTrouve();
	}

	public boolean readRecord(int numero, int mode) {
		if (numero < 0 || numero >= enregistrements.getNbLignes())
			return false;
		position = numero;
		return true;
	}

	// Supprime l'enregistrement en cours (du fichier, ou du résultat d'une requête) : le suivant devient le courant
	public boolean deleteRecord(long numero, long options) {
		if (!isTrouve())
			return false;
		if (!isRequete())
			((fr.pcsoft.wdjava.database.hf.sqlite.SqliteConnection) getDriver()).getDatabase().execSQL("DELETE FROM " + getNomSQL(false, null)
					+ " WHERE rowid = (SELECT rowid FROM " + getNomSQL(false, null) + filtreLecture + " ORDER BY " + ordreLecture + " LIMIT 1 OFFSET ?1)",
					filtreLecture.isEmpty() ? new Object[] { Long.valueOf(position) } : new Object[] { Long.valueOf(position), valeurFiltre });
		enregistrements.retirerLigne(position);
		// Les listes parcourues par la rubrique en cours reprennent les lignes à partir de ce rang
		if (rubriqueCourante != null)
			rubriqueCourante.setUpdate(position);
		return true;
	}

	public boolean isOut() {
		return !isTrouve();
	}

	public boolean isPositioned() {
		return isTrouve();
	}

	public int getCurrentRecordNumber() {
		return isTrouve() ? position : -1;
	}

	public TableField getCurrentField() {
		return rubriqueCourante;
	}

	public void setCurrentField(TableField rubrique) {
		rubriqueCourante = rubrique;
	}
}
