/*
 * Describes a parameterised full-text search over Arret_Phy rows whose type is 'stop', returning
 * at most ten matches ranked by relevance. getCodeSQLOriginal carries the SQL text, and initArbre
 * rebuilds the same query as a tree. The tree holds a Select whose fourth column is a MATCH
 * AGAINST ALL expression aliased PertinenceFullText, a From on Arret_Phy, and a Where that tests
 * both the type and that relevance. It ends with an OrderBy on the relevance and a Limit of ten.
 * The search text enters through the only parameter, texte, and index 0 is the only one that
 * resolves a file name or alias.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.database.hf.requete.parsing.EWDOptionRequete;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR;

public class GWDRREQ_autocompletion_arret extends WDDescRequeteWDR
{
	@Override
	public String getAliasFichier(int nIndiceFic)
	{
		// Only index 0 maps to Arret_Phy; any other index returns null.
		String sAlias = null;
		switch(nIndiceFic){
			case 0: sAlias = "Arret_Phy"; break;
		}
		return sAlias;
	}

	@Override
	public String getCodeSQLOriginal()
	{
		// TOP 10 caps the result at ten rows, matching the Limit built at the end of initArbre.
		// Rows scoring 0 on the full-text match are dropped, so search text that matches nothing
		// gives an empty result.
		return  " SELECT DISTINCT TOP 10  Arret_Phy.area_id AS area_id,\t Arret_Phy.type AS TYPE,\t Arret_Phy.key_txt AS key_txt,\t MATCH(Arret_Phy.key_txt) AGAINST ALL({texte#0}) AS PertinenceFullText,\t Arret_Phy.Ville AS Ville  FROM  Arret_Phy  WHERE   Arret_Phy.type = 'stop' AND\tPertinenceFullText > 0  ORDER BY  PertinenceFullText DESC";
	}

	@Override
	public int getIdWDR()
	{
		return fr.t2c.t2c.R.raw.req_autocompletion_arret;
	}

	@Override
	public String getNomFichier(int nIndiceFic)
	{
		String sNom = null;
		switch(nIndiceFic){
			case 0: sNom = "Arret_Phy"; break;
		}
		return sNom;
	}
	@Override
	public fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Requete initArbre()
		throws fr.pcsoft.wdjava.database.hf.requete.parsing.WDInvalidSQLException
	{
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Select selectWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Select( );
		selectWD0.setType(0);
		// The first three columns are plain stored items. The relevance expression comes next as
		// the fourth SELECT element, and Ville is added after it as the fifth.
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique rubriquePWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique( );
		rubriquePWD0.setNom("area_id");
		rubriquePWD0.setAlias("area_id");
		rubriquePWD0.setNomFichier("Arret_Phy");
		rubriquePWD0.setAliasFichier("Arret_Phy");
		selectWD0.ajouterElement(rubriquePWD0);
		rubriquePWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique( );
		rubriquePWD0.setNom("TYPE");
		rubriquePWD0.setAlias("TYPE");
		rubriquePWD0.setNomFichier("Arret_Phy");
		rubriquePWD0.setAliasFichier("Arret_Phy");
		selectWD0.ajouterElement(rubriquePWD0);
		rubriquePWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique( );
		rubriquePWD0.setNom("key_txt");
		rubriquePWD0.setAlias("key_txt");
		rubriquePWD0.setNomFichier("Arret_Phy");
		rubriquePWD0.setAliasFichier("Arret_Phy");
		selectWD0.ajouterElement(rubriquePWD0);
		// The relevance column is an expression, not a stored item. Its operands are the key_txt
		// column and the texte parameter. Its alias, PertinenceFullText, is the name the WHERE and
		// ORDER BY clauses use to refer to it.
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Expression expressionWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Expression( 105 , "FULLTEXT" , "MATCH(Arret_Phy.key_txt) AGAINST ALL({texte})" );
		expressionWD0.ajouterOption(EWDOptionRequete.MATCH_AGAINST_ALL, "1");
		rubriquePWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique( );
		rubriquePWD0.setNom("Arret_Phy.key_txt");
		rubriquePWD0.setAlias("key_txt");
		rubriquePWD0.setNomFichier("Arret_Phy");
		rubriquePWD0.setAliasFichier("Arret_Phy");
		expressionWD0.ajouterElement(rubriquePWD0);
		// Carries the search text. It is the only parameter in the tree, so it is the only input
		// that changes which rows are returned.
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Parametre parametrePWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Parametre( );
		parametrePWD0.setNom("texte");
		expressionWD0.ajouterElement(parametrePWD0);
		expressionWD0.setAlias("PertinenceFullText");
		selectWD0.ajouterElement(expressionWD0);
		rubriquePWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique( );
		rubriquePWD0.setNom("Ville");
		rubriquePWD0.setAlias("Ville");
		rubriquePWD0.setNomFichier("Arret_Phy");
		rubriquePWD0.setAliasFichier("Arret_Phy");
		selectWD0.ajouterElement(rubriquePWD0);
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.From fromWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.From( );
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Fichier fichierWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Fichier( );
		fichierWD0.setNom("Arret_Phy");
		fichierWD0.setAlias("Arret_Phy");
		fromWD0.ajouterElement(fichierWD0);
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Requete requeteWD = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Requete(1);
		requeteWD.ajouterClause(selectWD0);
		requeteWD.ajouterClause(fromWD0);
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Where whereWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Where( );
		// AND node with two children, added in order below: the type test, then the relevance
		// test. A row is kept only if both hold.
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Expression expressionWD1 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Expression( 24 , "AND" , "Arret_Phy.type = 'stop'\r\n\tAND\tPertinenceFullText > 0" );
		// Equality test of the TYPE column against the string literal stop, which keeps only rows
		// whose type is 'stop'.
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Expression expressionWD2 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Expression( 9 , "=" , "Arret_Phy.type = 'stop'" );
		rubriquePWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique( );
		rubriquePWD0.setNom("Arret_Phy.TYPE");
		rubriquePWD0.setAlias("TYPE");
		rubriquePWD0.setNomFichier("Arret_Phy");
		rubriquePWD0.setAliasFichier("Arret_Phy");
		expressionWD2.ajouterElement(rubriquePWD0);
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Literal literalWD1 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Literal( );
		literalWD1.setValeur("stop");
		literalWD1.setTypeWL(19);
		expressionWD2.ajouterElement(literalWD1);
		expressionWD1.ajouterElement(expressionWD2);
		// Tests the computed relevance through its alias. For example, a row scoring 0 fails this
		// test and is dropped.
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Expression expressionWD3 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Expression( 13 , ">" , "PertinenceFullText > 0" );
		rubriquePWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique( );
		rubriquePWD0.setNom("PertinenceFullText");
		rubriquePWD0.setAlias("PertinenceFullText");
		rubriquePWD0.setNomFichier("");
		rubriquePWD0.setAliasFichier("");
		expressionWD3.ajouterElement(rubriquePWD0);
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Literal literalWD2 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Literal( );
		literalWD2.setValeur("0");
		literalWD2.setTypeWL(12);
		expressionWD3.ajouterElement(literalWD2);
		expressionWD1.ajouterElement(expressionWD3);
		whereWD0.ajouterElement(expressionWD1);
		requeteWD.ajouterClause(whereWD0);
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.OrderBy order_byWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.OrderBy( );
		rubriquePWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique( );
		// The sort key is the relevance alias, not a stored column. The sort option goes with DESC
		// in the SQL text, so the best matches come first. INDEX_RUB 3 matches the expression's
		// zero-based position in the SELECT list (area_id 0, TYPE 1, key_txt 2, relevance 3).
		rubriquePWD0.setNom("");
		rubriquePWD0.setAlias("PertinenceFullText");
		rubriquePWD0.setNomFichier("");
		rubriquePWD0.setAliasFichier("");
		rubriquePWD0.ajouterOption(EWDOptionRequete.TRI, "1");
		rubriquePWD0.ajouterOption(EWDOptionRequete.INDEX_RUB, "3");
		order_byWD0.ajouterElement(rubriquePWD0);
		requeteWD.ajouterClause(order_byWD0);
		// Ten rows starting at offset 0, the same cap as TOP 10 in the SQL text. Changing one
		// without the other makes the tree and the text disagree.
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Limit limitWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Limit( );
		limitWD0.setType(1);
		limitWD0.setNbEnregs(10);
		limitWD0.setOffset(0);
		requeteWD.ajouterClause(limitWD0);
		return requeteWD;
	}

	@Override
	public String getNomFichierWDR() {
		return "req_autocompletion_arret";
	}

	@Override
	public String getNomLogique() {
		return "REQ_autocompletion_arret";
	}
}
