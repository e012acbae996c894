package fr.pcsoft.wdjava.database.hf;

/**
 * Marque des classes de la couche HF qui parlent SQL ou lisent une description des données
 * (dialectes JDBC, lecteur du fichier de contexte). Les constantes qu'elles partagent sont
 * écrites en valeurs dans le code : l'interface ne déclare rien.
 */
public interface SqlDialect {
}
