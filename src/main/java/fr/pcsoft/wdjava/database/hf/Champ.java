package fr.pcsoft.wdjava.database.hf;

import fr.pcsoft.wdjava.core.types.database.Rubrique;

/**
 * Rubrique d'un fichier ou d'un résultat de requête (voir TableField).
 */
public abstract class Champ extends Rubrique {
}
