/*
 * Immutable description of one result column: the source file and field names, an alias, a numeric
 * type and a description, all set once by the constructor.
 */
package fr.pcsoft.wdjava.database.hf;

/**
 * Colonne du résultat d'une requête : fichier et rubrique d'origine, alias, type.
 */
public class ResultColumn {

	private final String nomFichier;
	private final String nomChamp;
	private final String alias;
	private final int type;
	private final String description;

	/**
	 * Values are stored exactly as given, nulls included, and none is checked or derived.
	 */
	public ResultColumn(String nomFichier, String nomChamp, String alias, int type, String description) {
		this.nomFichier = nomFichier;
		this.nomChamp = nomChamp;
		this.alias = alias;
		this.type = type;
		this.description = description;
	}

	public String getNomFichier() {
		return nomFichier;
	}

	public String getNomChamp() {
		return nomChamp;
	}

	public String getAlias() {
		return alias;
	}

	public int getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}
}
