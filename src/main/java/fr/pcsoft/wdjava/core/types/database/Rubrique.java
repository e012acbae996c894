package fr.pcsoft.wdjava.core.types.database;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Rubrique d'un fichier de données ou d'une requête (ou paramètre d'une requête) : sa valeur est
 * celle de l'enregistrement en cours.
 */
public abstract class Rubrique extends WDObjet {
}
