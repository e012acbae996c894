package fr.pcsoft.wdjava.database.hf.requete.parsing;

/**
 * Options d'un élément de l'arbre d'une requête.
 */
public enum EWDOptionRequete {
	// Sens du tri d'une rubrique de l'ORDER BY : "0" croissant, "1" décroissant
	TRI,
	// Position (à partir de 0) dans la liste du SELECT de la rubrique triée
	INDEX_RUB,
	// MATCH .. AGAINST ALL : "1" tous les mots doivent être trouvés, "0" au moins un
	MATCH_AGAINST_ALL,
	// Nombre de valeurs de la liste d'un IN
	NB_EXPRESSIONS_IN,
	// "1" pour NOT IN
	NOT_IN
}
