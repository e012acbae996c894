package fr.pcsoft.wdjava.database.hf.requete.parsing;

/**
 * Description d'une requête du projet : son nom, son code SQL et les fichiers qu'elle utilise.
 */
public interface QueryDefinition {

	String getNomLogique();

	String getCodeSQLOriginal();

	// Nom (et alias) du fichier d'indice donné, null après le dernier
	String getNomFichier(int indice);

	String getAliasFichier(int indice);

	// Nom du fichier de la requête compilée, vide pour une requête sans fichier
	String getNomFichierWDR();
}
