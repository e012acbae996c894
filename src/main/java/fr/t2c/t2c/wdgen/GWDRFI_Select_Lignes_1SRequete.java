/*
 * Describes a query returning the name, image and display order of each Ligne record whose
 * Point_GPS_Ligne differs from the empty string, sorted by ascending display order.
 * getCodeSQLOriginal holds the SQL text. initArbre rebuilds it as Select, From, Where and OrderBy
 * clauses, appended in that order. The single source file is exposed at index 0 by getNomFichier
 * and getAliasFichier.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.database.hf.requete.parsing.EWDOptionRequete;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDInvalidSQLException;

public class GWDRFI_Select_Lignes_1SRequete extends WDDescRequeteWDR
{
	@Override
	public String getNomLogique()
{
	return "FI_Select_Lignes_1$Requête";
}
	@Override
	public String getCodeSQLOriginal()
{
	// The filter is the only clause missing from FI_Select_Lignes_2; the column order also
	// differs.
	return " SELECT  Ligne.ligne_name AS ligne_name,\t Ligne.image_ligne AS image_ligne,\t Ligne.ordre_affichage AS ordre_affichage  FROM  Ligne  WHERE   Ligne.Point_GPS_Ligne <> ''  ORDER BY  ordre_affichage ASC";
}
	@Override
	public Requete initArbre() throws WDInvalidSQLException
{
	WDDescRequeteWDR.Select oClause0 = new WDDescRequeteWDR.Select();
	oClause0.setType(1);
	WDDescRequeteWDR.Rubrique oRub1 = new WDDescRequeteWDR.Rubrique();
	oRub1.setNom("ligne_name");
	oRub1.setAlias("ligne_name");
	oRub1.setNomFichier("Ligne");
	oRub1.setAliasFichier("Ligne");
	oClause0.ajouterElement(oRub1);
	WDDescRequeteWDR.Rubrique oRub2 = new WDDescRequeteWDR.Rubrique();
	oRub2.setNom("image_ligne");
	oRub2.setAlias("image_ligne");
	oRub2.setNomFichier("Ligne");
	oRub2.setAliasFichier("Ligne");
	oClause0.ajouterElement(oRub2);
	WDDescRequeteWDR.Rubrique oRub3 = new WDDescRequeteWDR.Rubrique();
	oRub3.setNom("ordre_affichage");
	oRub3.setAlias("ordre_affichage");
	oRub3.setNomFichier("Ligne");
	oRub3.setAliasFichier("Ligne");
	oClause0.ajouterElement(oRub3);
	WDDescRequeteWDR.From oClause1 = new WDDescRequeteWDR.From();
	WDDescRequeteWDR.Fichier oFic2 = new WDDescRequeteWDR.Fichier();
	oFic2.setNom("Ligne");
	oFic2.setAlias("Ligne");
	oClause1.ajouterElement(oFic2);
	WDDescRequeteWDR.Requete oReq3 = new WDDescRequeteWDR.Requete(1);
	oReq3.ajouterClause(oClause0);
	oReq3.ajouterClause(oClause1);
	WDDescRequeteWDR.Where oClause4 = new WDDescRequeteWDR.Where();
	// The expression takes its operands in order: first the Point_GPS_Ligne column, then the
	// literal. Its third argument repeats the condition as text, which must stay in step with the
	// SQL string.
	WDDescRequeteWDR.Expression oExp5 = new WDDescRequeteWDR.Expression(10,"<>","Ligne.Point_GPS_Ligne <> ''");
	WDDescRequeteWDR.Rubrique oRub6 = new WDDescRequeteWDR.Rubrique();
	oRub6.setNom("Ligne.Point_GPS_Ligne");
	// The name here is qualified with the file, while the alias is the bare column name.
	oRub6.setAlias("Point_GPS_Ligne");
	oRub6.setNomFichier("Ligne");
	oRub6.setAliasFichier("Ligne");
	oExp5.ajouterElement(oRub6);
	WDDescRequeteWDR.Literal oLitteral7 = new WDDescRequeteWDR.Literal();
	oLitteral7.setValeur("");
	oLitteral7.setTypeWL(19);
	oExp5.ajouterElement(oLitteral7);
	oClause4.ajouterElement(oExp5);
	oReq3.ajouterClause(oClause4);
	WDDescRequeteWDR.OrderBy oClause8 = new WDDescRequeteWDR.OrderBy();
	WDDescRequeteWDR.Rubrique oRub9 = new WDDescRequeteWDR.Rubrique();
	oRub9.setNom("ordre_affichage");
	oRub9.setAlias("ordre_affichage");
	oRub9.setNomFichier("Ligne");
	oRub9.setAliasFichier("Ligne");
	oRub9.ajouterOption(EWDOptionRequete.TRI, "0");
	// ordre_affichage is third in the Select list (ligne_name 0, image_ligne 1), hence index 2.
	oRub9.ajouterOption(EWDOptionRequete.INDEX_RUB, "2");
	oClause8.ajouterElement(oRub9);
	oReq3.ajouterClause(oClause8);
	return oReq3;
}
	@Override
	public String getNomFichier(int index)
	{
		// Returns null for every index except 0, because the query reads only Ligne.
		switch(index)
		{
			case 0 :
				return "Ligne";
			default :
				return null;
		}
	}
	@Override
	public String getAliasFichier(int index)
	{
		switch(index)
		{
			case 0 :
				return "Ligne";
			default :
				return null;
		}
	}
}
