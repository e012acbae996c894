/*
 * Describes the line-list query as a parse tree, alongside the same query as SQL text. initArbre
 * builds two SELECTs over the Ligne file, joins them with a UNION and sorts the combined rows.
 * getCodeSQLOriginal returns the matching SQL text. The first branch keeps rows whose
 * Point_GPS_Ligne differs from the literal, and the second keeps four named lines whatever their
 * GPS point, so those lines are listed even without one. The remaining getters tie the description
 * to its raw resource, its logical name and the single file it reads, at index 0.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.database.hf.requete.parsing.EWDOptionRequete;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDInvalidSQLException;
import fr.t2c.t2c.R;

/**
 * Extends WDDescRequeteWDR by overriding its getters and keeps no fields, so each initArbre call
 * builds a fresh, independent tree.
 */
public class GWDRREQ_select_ligne extends  WDDescRequeteWDR
{


	public	GWDRREQ_select_ligne()
	{
	}

	/**
	 * Works in three steps: the GPS branch becomes the root Requete, the special-lines branch is
	 * attached to that root as a union, and the ORDER BY is added to the root last so that it
	 * covers both branches.
	 */
	public WDDescRequeteWDR.Requete initArbre() throws WDInvalidSQLException
	{
		WDDescRequeteWDR.Select selectGps;
		WDDescRequeteWDR.Rubrique rubriqueNom;
		WDDescRequeteWDR.Rubrique rubriqueImage;
		WDDescRequeteWDR.Rubrique rubriqueOrdre;
		WDDescRequeteWDR.From fromGps;
		WDDescRequeteWDR.Fichier fichierGps;
		WDDescRequeteWDR.Requete requeteGps;
		WDDescRequeteWDR.Expression expressionGps;
		WDDescRequeteWDR.Rubrique rubriqueGps;
		WDDescRequeteWDR.Literal literal;
		WDDescRequeteWDR.Where whereGps;
		WDDescRequeteWDR.Select selectSpec;
		WDDescRequeteWDR.Rubrique rubriqueNomSpec;
		WDDescRequeteWDR.Rubrique rubriqueImageSpec;
		WDDescRequeteWDR.Rubrique rubriqueOrdreSpec;
		WDDescRequeteWDR.From fromSpec;
		WDDescRequeteWDR.Fichier fichierSpec;
		WDDescRequeteWDR.Requete requeteSpec;
		WDDescRequeteWDR.Expression expressionIn;
		WDDescRequeteWDR.Rubrique rubriqueIn;
		WDDescRequeteWDR.Where whereSpec;
		// Lignes ayant un point GPS
		selectGps=new WDDescRequeteWDR.Select();
		selectGps.setType(1);
		// Both select lists must name the same three columns in the same order (ligne_name,
		// image_ligne, ordre_affichage), since UNION pairs columns by position, so a change to one
		// branch must be copied to the other.
		rubriqueNom=new WDDescRequeteWDR.Rubrique();
		rubriqueNom.setNom("ligne_name");
		rubriqueNom.setAlias("ligne_name");
		rubriqueNom.setNomFichier("Ligne");
		rubriqueNom.setAliasFichier("Ligne");
		selectGps.ajouterElement(rubriqueNom);
		rubriqueImage=new WDDescRequeteWDR.Rubrique();
		rubriqueImage.setNom("image_ligne");
		rubriqueImage.setAlias("image_ligne");
		rubriqueImage.setNomFichier("Ligne");
		rubriqueImage.setAliasFichier("Ligne");
		selectGps.ajouterElement(rubriqueImage);
		rubriqueOrdre=new WDDescRequeteWDR.Rubrique();
		rubriqueOrdre.setNom("ordre_affichage");
		rubriqueOrdre.setAlias("ordre_affichage");
		rubriqueOrdre.setNomFichier("Ligne");
		rubriqueOrdre.setAliasFichier("Ligne");
		selectGps.ajouterElement(rubriqueOrdre);
		fromGps=new WDDescRequeteWDR.From();
		fichierGps=new WDDescRequeteWDR.Fichier();
		fichierGps.setNom("Ligne");
		fichierGps.setAlias("Ligne");
		fromGps.ajouterElement(fichierGps);
		// The root of the returned tree; its clauses go in as SELECT, FROM, then WHERE, in the
		// order of the SQL text.
		requeteGps=new WDDescRequeteWDR.Requete(1);
		requeteGps.ajouterClause(selectGps);
		requeteGps.ajouterClause(fromGps);
		// The third argument repeats the condition as SQL text, and its operands are added
		// afterwards in their order in that text: column first, then literal.
		expressionGps=new WDDescRequeteWDR.Expression(10, "<>", "Ligne.Point_GPS_Ligne <> ''");
		rubriqueGps=new WDDescRequeteWDR.Rubrique();
		// Unlike the select columns, the condition's column is named with its file prefix, while
		// its alias is the bare column name.
		rubriqueGps.setNom("Ligne.Point_GPS_Ligne");
		rubriqueGps.setAlias("Point_GPS_Ligne");
		rubriqueGps.setNomFichier("Ligne");
		rubriqueGps.setAliasFichier("Ligne");
		expressionGps.ajouterElement(rubriqueGps);
		literal=new WDDescRequeteWDR.Literal();
		literal.setValeur("");
		literal.setTypeWL(19);
		expressionGps.ajouterElement(literal);
		whereGps=new WDDescRequeteWDR.Where();
		whereGps.ajouterElement(expressionGps);
		requeteGps.ajouterClause(whereGps);
		// Lignes spéciales, ajoutées par UNION
		selectSpec=new WDDescRequeteWDR.Select();
		selectSpec.setType(1);
		rubriqueNomSpec=new WDDescRequeteWDR.Rubrique();
		rubriqueNomSpec.setNom("ligne_name");
		rubriqueNomSpec.setAlias("ligne_name");
		rubriqueNomSpec.setNomFichier("Ligne");
		rubriqueNomSpec.setAliasFichier("Ligne");
		selectSpec.ajouterElement(rubriqueNomSpec);
		rubriqueImageSpec=new WDDescRequeteWDR.Rubrique();
		rubriqueImageSpec.setNom("image_ligne");
		rubriqueImageSpec.setAlias("image_ligne");
		rubriqueImageSpec.setNomFichier("Ligne");
		rubriqueImageSpec.setAliasFichier("Ligne");
		selectSpec.ajouterElement(rubriqueImageSpec);
		rubriqueOrdreSpec=new WDDescRequeteWDR.Rubrique();
		rubriqueOrdreSpec.setNom("ordre_affichage");
		rubriqueOrdreSpec.setAlias("ordre_affichage");
		rubriqueOrdreSpec.setNomFichier("Ligne");
		rubriqueOrdreSpec.setAliasFichier("Ligne");
		selectSpec.ajouterElement(rubriqueOrdreSpec);
		fromSpec=new WDDescRequeteWDR.From();
		fichierSpec=new WDDescRequeteWDR.Fichier();
		fichierSpec.setNom("Ligne");
		fichierSpec.setAlias("Ligne");
		fromSpec.ajouterElement(fichierSpec);
		requeteSpec=new WDDescRequeteWDR.Requete(1);
		requeteSpec.ajouterClause(selectSpec);
		requeteSpec.ajouterClause(fromSpec);
		// The four names in this text must be the same strings as the four literals added below
		// and as the IN list in getCodeSQLOriginal.
		expressionIn=new WDDescRequeteWDR.Expression(22, "IN", "ligne_name IN ('Bus de nuit','Services sp\u00e9cifiques','Navettes','Transport \u00e0 la Demande')");
		rubriqueIn=new WDDescRequeteWDR.Rubrique();
		rubriqueIn.setNom("Ligne.ligne_name");
		rubriqueIn.setAlias("ligne_name");
		rubriqueIn.setNomFichier("Ligne");
		rubriqueIn.setAliasFichier("Ligne");
		expressionIn.ajouterElement(rubriqueIn);
		literal=new WDDescRequeteWDR.Literal();
		literal.setValeur("Bus de nuit");
		literal.setTypeWL(19);
		expressionIn.ajouterElement(literal);
		literal=new WDDescRequeteWDR.Literal();
		literal.setValeur("Services spécifiques");
		literal.setTypeWL(19);
		expressionIn.ajouterElement(literal);
		literal=new WDDescRequeteWDR.Literal();
		literal.setValeur("Navettes");
		literal.setTypeWL(19);
		expressionIn.ajouterElement(literal);
		literal=new WDDescRequeteWDR.Literal();
		literal.setValeur("Transport à la Demande");
		literal.setTypeWL(19);
		expressionIn.ajouterElement(literal);
		// The count option must equal the number of literals added above, four here, so adding or
		// removing a name means updating it too; NOT_IN set to "0" sits alongside the plain IN of
		// the text.
		expressionIn.ajouterOption(EWDOptionRequete.NB_EXPRESSIONS_IN, "4");
		expressionIn.ajouterOption(EWDOptionRequete.NOT_IN, "0");
		whereSpec=new WDDescRequeteWDR.Where();
		whereSpec.ajouterElement(expressionIn);
		requeteSpec.ajouterClause(whereSpec);
		// Attaches the second branch to the root instead of returning a separate tree, so both
		// branches share the ORDER BY added next.
		requeteGps.ajouterRequeteUnion(requeteSpec, false);
		// Tri du résultat de l'UNION, comme le ORDER BY du code SQL
		WDDescRequeteWDR.OrderBy orderBy=new WDDescRequeteWDR.OrderBy();
		WDDescRequeteWDR.Rubrique rubriqueTri=new WDDescRequeteWDR.Rubrique();
		rubriqueTri.setNom("ordre_affichage");
		rubriqueTri.setAlias("ordre_affichage");
		rubriqueTri.setNomFichier("Ligne");
		rubriqueTri.setAliasFichier("Ligne");
		rubriqueTri.ajouterOption(EWDOptionRequete.TRI, "0");
		// The value 2 equals the zero-based position of ordre_affichage in each select list
		// (ligne_name 0, image_ligne 1), so it has to follow that column if the lists are
		// reordered.
		rubriqueTri.ajouterOption(EWDOptionRequete.INDEX_RUB, "2");
		orderBy.ajouterElement(rubriqueTri);
		requeteGps.ajouterClause(orderBy);
		return requeteGps;
	}

	public String getCodeSQLOriginal()
	{
		// Holds the SQL that initArbre encodes; its columns, condition, IN names and sort column
		// must stay in step with the tree.
		return "SELECT\r\n\tLigne.ligne_name AS ligne_name,\r\n\tLigne.image_ligne AS image_ligne,\r\n\tLigne.ordre_affichage AS ordre_affichage\r\nFROM\r\n\tLigne\r\nWHERE\r\n\tLigne.Point_GPS_Ligne <> ''\r\nUNION\r\nSELECT\r\n\tLigne.ligne_name AS ligne_name,\r\n\tLigne.image_ligne AS image_ligne,\r\n\tLigne.ordre_affichage AS ordre_affichage\r\nFROM\r\n\tLigne\r\nWHERE\r\n\tligne_name IN ('Bus de nuit','Services spécifiques','Navettes','Transport à la Demande')\r\nORDER BY\r\n\tordre_affichage ASC\r\n";
	}

	public	String getNomFichierWDR()
	{
		// Name of the query's definition file, the same name as the raw resource that getIdWDR
		// returns.
		return "req_select_ligne";
	}

	public	int getIdWDR()
	{
		// Android raw resource id generated for the req_select_ligne file.
		return R.raw.req_select_ligne;
	}

	public	String getNomFichier(int _i)
	{
		// Index 0 is the query's only file, Ligne; any other index falls through and returns null.
		switch(_i)
		{
			case 0 :
				return "Ligne";
		}
		return null;
	}

	public	String getAliasFichier(int _i)
	{
		// Looks up by the same index as getNomFichier; the alias equals the file name, as in every
		// Fichier and Rubrique built in initArbre.
		switch(_i)
		{
			case 0 :
				return "Ligne";
		}
		return null;
	}

	public String getNomLogique()
	{
		// Same text as the definition file name, but with the prefix in upper case.
		return "REQ_select_ligne";
	}
}
