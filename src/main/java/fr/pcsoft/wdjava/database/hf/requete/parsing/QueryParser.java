package fr.pcsoft.wdjava.database.hf.requete.parsing;

/**
 * Analyseur du code SQL d'une requête, propre à un accès (voir jdbc.BaseDialect.createParser).
 */
public class QueryParser {
}
