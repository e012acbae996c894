package fr.pcsoft.wdjava.database.hf;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Rubrique d'un fichier ou d'un résultat de requête : nom, type, position dans l'enregistrement.
 * Sa valeur est celle de l'enregistrement en cours de sa table.
 */
public class TableField extends Champ {

	private String nom;
	private String alias = "";
	private String nomTable = "";
	private final int type;
	private int index = -1;
	private Table table = null;
	private boolean sensCroissant = true;
	private long rang = 0L;
	private Object description = null;
	// Description de la colonne dans son fichier
	private String valeurDefaut = null;
	private boolean nullable = true;
	private boolean clePrimaire = false;
	// 0 : pas de clé, 1 : clé avec doublons, 2 : clé unique
	private int typeIndex = 0;
	// Modification faite par sa table, pas encore reprise par les listes liées : rang du premier enregistrement changé
	private Integer update = null;

	public TableField(String nom) {
		this(nom, 2);
	}

	public TableField(String nom, int type) {
		this.nom = nom;
		this.type = type;
	}

	public TableField dupliquer() {
		TableField l_copie = new TableField(nom, type);
		l_copie.alias = alias;
		l_copie.nomTable = nomTable;
		l_copie.sensCroissant = sensCroissant;
		l_copie.description = description;
		return l_copie;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setNomTable(String nomTable) {
		this.nomTable = nomTable;
	}

	public int getType() {
		return type;
	}

	// Position dans l'enregistrement
	public int getIndex() {
		return index;
	}

	void setIndex(int index) {
		this.index = index;
	}

	public boolean isHidden() {
		return false;
	}

	public void setTable(Table table) {
		this.table = table;
	}

	public String getNomSQL(boolean avecTable, DatabaseDriver driver) {
		return avecTable && nomTable.length() > 0 ? nomTable + "." + nom : nom;
	}

	public String getNomAvecAlias(boolean avecAlias) {
		return avecAlias && alias.length() > 0 && !alias.equals(nom) ? alias + " AS " + nom : nom;
	}

	public void setSensCroissant(boolean croissant) {
		sensCroissant = croissant;
	}

	// Rubrique calculée par une expression (100) : elle n'est dans aucun fichier
	public boolean isCalcule() {
		return type == 100;
	}

	public void setDescription(Object description) {
		this.description = description;
	}

	public int getPriorite() {
		return 0;
	}

	public void setRang(long rang) {
		this.rang = rang;
	}

	// La valeur d'un paramètre comparé à la rubrique peut être écrite selon son type
	public boolean isFormatable() {
		return true;
	}

	public Object convertir(WDObjet valeur) {
		return valeur == null ? null : valeur.getString();
	}

	// Description de la colonne (valeur par défaut : texte SQL, null sans valeur par défaut)
	void decrire(boolean nullable, String valeurDefaut, boolean clePrimaire) {
		this.nullable = nullable;
		this.valeurDefaut = valeurDefaut;
		this.clePrimaire = clePrimaire;
	}

	void setTypeIndex(int typeIndex) {
		this.typeIndex = typeIndex;
	}

	// Taille déclarée (0 : libre, les colonnes SQLite n'en ont pas)
	public int getSize() {
		return 0;
	}

	public String getDefaultValue() {
		return valeurDefaut;
	}

	public boolean isDefaultIgnored() {
		return false;
	}

	public boolean isNullable() {
		return nullable;
	}

	public boolean isMandatory() {
		return !nullable;
	}

	public boolean isPrimaryKey() {
		return clePrimaire;
	}

	public boolean isKey() {
		return typeIndex != 0;
	}

	public int getIndexType() {
		return typeIndex;
	}

	// Rubrique sans colonne dans le fichier
	public boolean isVirtual() {
		return isCalcule();
	}

	// Clé composée : ses rubriques (une colonne SQLite n'en a pas)
	public boolean isCompositeKey() {
		return false;
	}

	public java.util.Map<String, TableField> getComponents() {
		return new java.util.LinkedHashMap<String, TableField>();
	}

	// Identifiant automatique : la clé primaire entière d'une table SQLite (alias du rowid)
	public boolean isAutoId() {
		return clePrimaire && type == 24;
	}

	public Integer getUpdate() {
		return update;
	}

	// Retient le plus petit rang changé ; null : la modification est reprise
	public void setUpdate(Integer rang) {
		update = rang == null || update == null || rang < update ? rang : update;
	}

	// Valeur de la rubrique dans l'enregistrement en cours
	@Override
	public WDObjet getValeur() {
		return Table.versWL(table != null ? table.getValeurCourante(index) : null, type);
	}
}
