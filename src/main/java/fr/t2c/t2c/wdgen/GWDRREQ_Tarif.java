/*
 * Describes a fixed query over the Tarif file for the HF query engine. getCodeSQLOriginal holds
 * the query as SQL text, and initArbre rebuilds the same statement as a tree of Select, From,
 * Where and OrderBy clauses. getNomFichier and getAliasFichier name the query's only file for
 * index 0. getIdWDR, getNomFichierWDR and getNomLogique link this description to its raw resource
 * and its logical name. The text and the tree describe one query, so an edit to either must be
 * made to the other.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.database.hf.requete.parsing.EWDOptionRequete;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR;

public class GWDRREQ_Tarif extends WDDescRequeteWDR
{
	@Override
	public String getAliasFichier(int nIndiceFic)
	{
		// Index 0 is the only file the query reads. Any other index, for example 1 or -1, falls
		// through the switch and returns null.
		String sAlias = null;
		switch(nIndiceFic){
			case 0: sAlias = "Tarif"; break;
		}
		return sAlias;
	}

	@Override
	public String getCodeSQLOriginal()
	{
		// Rows whose order_aff is 0 are left out, and the rest come back in ascending order_aff.
		// For example, rows with order_aff 2, 0 and 1 return as 1 then 2.
		return  " SELECT  Tarif.IDTarif AS IDTarif,\t Tarif.libelle AS libelle,\t Tarif.prix AS prix,\t Tarif.order_aff AS order_aff  FROM  Tarif  WHERE   Tarif.order_aff <> 0  ORDER BY  order_aff ASC";
	}

	@Override
	public int getIdWDR()
	{
		return fr.t2c.t2c.R.raw.req_tarif;
	}

	@Override
	public String getNomFichier(int nIndiceFic)
	{
		// Same single-file lookup as getAliasFichier. Both methods must return the same file for
		// index 0, and null for any other index.
		String sNom = null;
		switch(nIndiceFic){
			case 0: sNom = "Tarif"; break;
		}
		return sNom;
	}
	@Override
	public fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Requete initArbre()
		throws fr.pcsoft.wdjava.database.hf.requete.parsing.WDInvalidSQLException
	{
		// Each clause is filled in completely before it is attached to the Requete. SELECT and
		// FROM are attached first, then WHERE, then ORDER BY, which is the order of the SQL text.
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Select selectWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Select( );
		selectWD0.setType(1);
		// One Rubrique variable is reused for every column. A new instance is made before each
		// ajouterElement, so columns already added keep their own settings.
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique rubriquePWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique( );
		rubriquePWD0.setNom("IDTarif");
		rubriquePWD0.setAlias("IDTarif");
		rubriquePWD0.setNomFichier("Tarif");
		rubriquePWD0.setAliasFichier("Tarif");
		selectWD0.ajouterElement(rubriquePWD0);
		rubriquePWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique( );
		rubriquePWD0.setNom("libelle");
		rubriquePWD0.setAlias("libelle");
		rubriquePWD0.setNomFichier("Tarif");
		rubriquePWD0.setAliasFichier("Tarif");
		selectWD0.ajouterElement(rubriquePWD0);
		rubriquePWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique( );
		rubriquePWD0.setNom("prix");
		rubriquePWD0.setAlias("prix");
		rubriquePWD0.setNomFichier("Tarif");
		rubriquePWD0.setAliasFichier("Tarif");
		selectWD0.ajouterElement(rubriquePWD0);
		rubriquePWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique( );
		rubriquePWD0.setNom("order_aff");
		rubriquePWD0.setAlias("order_aff");
		rubriquePWD0.setNomFichier("Tarif");
		rubriquePWD0.setAliasFichier("Tarif");
		selectWD0.ajouterElement(rubriquePWD0);
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.From fromWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.From( );
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Fichier fichierWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Fichier( );
		fichierWD0.setNom("Tarif");
		fichierWD0.setAlias("Tarif");
		fromWD0.ajouterElement(fichierWD0);
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Requete requeteWD = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Requete(1);
		requeteWD.ajouterClause(selectWD0);
		requeteWD.ajouterClause(fromWD0);
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Where whereWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Where( );
		// Comparison node for order_aff <> 0. Its operands are added left to right as in the text:
		// the column first, then the literal 0.
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Expression expressionWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Expression( 10 , "<>" , "Tarif.order_aff <> 0" );
		rubriquePWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique( );
		rubriquePWD0.setNom("Tarif.order_aff");
		rubriquePWD0.setAlias("order_aff");
		rubriquePWD0.setNomFichier("Tarif");
		rubriquePWD0.setAliasFichier("Tarif");
		expressionWD0.ajouterElement(rubriquePWD0);
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Literal literalWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Literal( );
		literalWD0.setValeur("0");
		literalWD0.setTypeWL(8);
		expressionWD0.ajouterElement(literalWD0);
		whereWD0.ajouterElement(expressionWD0);
		requeteWD.ajouterClause(whereWD0);
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.OrderBy order_byWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.OrderBy( );
		rubriquePWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique( );
		rubriquePWD0.setNom("order_aff");
		rubriquePWD0.setAlias("order_aff");
		rubriquePWD0.setNomFichier("Tarif");
		rubriquePWD0.setAliasFichier("Tarif");
		// The sort option goes with ASC in the SQL text. INDEX_RUB 3 matches order_aff's
		// zero-based position in the SELECT list (IDTarif 0, libelle 1, prix 2, order_aff 3), so
		// reordering the columns means updating this value.
		rubriquePWD0.ajouterOption(EWDOptionRequete.TRI, "0");
		rubriquePWD0.ajouterOption(EWDOptionRequete.INDEX_RUB, "3");
		order_byWD0.ajouterElement(rubriquePWD0);
		requeteWD.ajouterClause(order_byWD0);
		return requeteWD;
	}

	@Override
	public String getNomFichierWDR() {
		return "req_tarif";
	}

	/**
	 * Logical name of the query. It differs only in case from the raw resource name returned by
	 * getNomFichierWDR.
	 */
	@Override
	public String getNomLogique() {
		return "REQ_Tarif";
	}
}
