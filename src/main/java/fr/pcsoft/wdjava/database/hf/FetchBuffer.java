/*
 * Holds a result's rows in memory as Object arrays at zero-based indexes.
 */
package fr.pcsoft.wdjava.database.hf;

import java.util.ArrayList;

/**
 * Lignes lues d'un résultat, gardées en mémoire.
 */
public class FetchBuffer {

	// Mémoire (en Mo) que le tampon peut occuper
	public static float memoryLimitMb = 4.0F;

	private final ArrayList<Object[]> lignes = new ArrayList<Object[]>();

	private int bufferSize = 0;

	public void addRow(Object[] ligne, int indice) {
		// Pads with null rows up to indice: adding row 3 to an empty buffer leaves rows 0 to 2
		// null and the count at 4.
		while (lignes.size() <= indice)
			lignes.add(null);
		lignes.set(indice, ligne);
	}

	public void setBufferSize(int taille) {
		bufferSize = taille;
	}

	public int getNbLignes() {
		return lignes.size();
	}

	public Object[] getLigne(int indice) {
		return indice >= 0 && indice < lignes.size() ? lignes.get(indice) : null;
	}

	public void retirerLigne(int indice) {
		// Later rows shift down one index.
		lignes.remove(indice);
	}

	public void vider() {
		lignes.clear();
	}
}
