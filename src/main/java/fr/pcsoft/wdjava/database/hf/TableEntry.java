package fr.pcsoft.wdjava.database.hf;

import java.util.LinkedHashMap;

/**
 * Entrée d'un fichier lue dans le fichier de contexte (voir xml.ContextXmlParser) : son nom, ses
 * rubriques, ses numéros, son séparateur et son mode.
 */
public class TableEntry {

	private final String nom;
	// Rubriques de l'entrée, avec leur indicateur
	private final LinkedHashMap<String, Boolean> rubriques = new LinkedHashMap<String, Boolean>();
	private int premierNumero = 0;
	private int secondNumero = 0;
	private boolean enAttente = false;
	private int taille = 0;
	private boolean separateur = false;
	private String texteSeparateur = "";
	private boolean active = true;
	private int mode = 0;

	public TableEntry(String nom) {
		this.nom = nom;
	}

	public void addField(String nom, boolean indicateur) {
		rubriques.put(nom, indicateur);
	}

	public void setFirstNumber(int numero) {
		premierNumero = numero;
	}

	public void setSecondNumber(int numero) {
		secondNumero = numero;
	}

	public void setPending(boolean enAttente) {
		this.enAttente = enAttente;
	}

	public void setSize(int taille) {
		this.taille = taille;
	}

	public void setSeparatorFlag(boolean separateur) {
		this.separateur = separateur;
	}

	public void setSeparatorText(String texte) {
		texteSeparateur = texte;
	}

	public void setEnabled(boolean active) {
		this.active = active;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
