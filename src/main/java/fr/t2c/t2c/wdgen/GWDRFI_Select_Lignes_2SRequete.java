/*
 * Describes a query returning the image, name and display order of every Ligne record, sorted by
 * ascending display order. getCodeSQLOriginal holds the SQL text. initArbre builds the matching
 * Select, From and OrderBy tree. The single source file is exposed at index 0.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.database.hf.requete.parsing.EWDOptionRequete;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDInvalidSQLException;

public class GWDRFI_Select_Lignes_2SRequete extends WDDescRequeteWDR
{
	@Override
	public String getNomLogique()
{
	return "FI_Select_Lignes_2$Requête";
}
	@Override
	public String getCodeSQLOriginal()
{
	// There is no WHERE clause, so unlike FI_Select_Lignes_1, lines with an empty Point_GPS_Ligne
	// are included too.
	return " SELECT  Ligne.image_ligne AS image_ligne,\t Ligne.ligne_name AS ligne_name,\t Ligne.ordre_affichage AS ordre_affichage  FROM  Ligne  ORDER BY  ordre_affichage ASC";
}
	@Override
	public Requete initArbre() throws WDInvalidSQLException
{
	WDDescRequeteWDR.Select oClause0 = new WDDescRequeteWDR.Select();
	oClause0.setType(1);
	WDDescRequeteWDR.Rubrique oRub1 = new WDDescRequeteWDR.Rubrique();
	oRub1.setNom("image_ligne");
	oRub1.setAlias("image_ligne");
	oRub1.setNomFichier("Ligne");
	oRub1.setAliasFichier("Ligne");
	oClause0.ajouterElement(oRub1);
	WDDescRequeteWDR.Rubrique oRub2 = new WDDescRequeteWDR.Rubrique();
	oRub2.setNom("ligne_name");
	oRub2.setAlias("ligne_name");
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
	WDDescRequeteWDR.OrderBy oClause4 = new WDDescRequeteWDR.OrderBy();
	WDDescRequeteWDR.Rubrique oRub5 = new WDDescRequeteWDR.Rubrique();
	oRub5.setNom("ordre_affichage");
	oRub5.setAlias("ordre_affichage");
	oRub5.setNomFichier("Ligne");
	oRub5.setAliasFichier("Ligne");
	oRub5.ajouterOption(EWDOptionRequete.TRI, "0");
	// Still index 2: image_ligne and ligne_name swap places compared with FI_Select_Lignes_1, but
	// ordre_affichage stays third.
	oRub5.ajouterOption(EWDOptionRequete.INDEX_RUB, "2");
	oClause4.ajouterElement(oRub5);
	oReq3.ajouterClause(oClause4);
	return oReq3;
}
	@Override
	public String getNomFichier(int index)
	{
		// Only index 0 names a file; every other index gives null.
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
