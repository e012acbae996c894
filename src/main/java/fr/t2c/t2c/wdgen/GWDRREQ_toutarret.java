/*
 * Describes a query that lists the area_id, key_txt and ville columns of every Arret_Phy row.
 * initArbre builds it as a single SELECT over one FROM, with no WHERE or ORDER BY, and
 * getCodeSQLOriginal returns its SQL text.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDInvalidSQLException;
import fr.t2c.t2c.R;

public class GWDRREQ_toutarret extends  WDDescRequeteWDR
{


	public	GWDRREQ_toutarret()
	{
	}

	/**
	 * Builds a fresh tree on each call, adding the columns to the select in the same order as the
	 * SQL text; since no condition is added, every Arret_Phy row is read.
	 */
	public WDDescRequeteWDR.Requete initArbre() throws WDInvalidSQLException
	{
		WDDescRequeteWDR.Select select;
		WDDescRequeteWDR.Rubrique rubriqueAreaId;
		WDDescRequeteWDR.Rubrique rubriqueKeyTxt;
		WDDescRequeteWDR.Rubrique rubriqueVille;
		WDDescRequeteWDR.From from;
		WDDescRequeteWDR.Fichier fichier;
		WDDescRequeteWDR.Requete requete;
		select=new WDDescRequeteWDR.Select();
		select.setType(0);
		rubriqueAreaId=new WDDescRequeteWDR.Rubrique();
		rubriqueAreaId.setNom("area_id");
		rubriqueAreaId.setAlias("area_id");
		rubriqueAreaId.setNomFichier("Arret_Phy");
		rubriqueAreaId.setAliasFichier("Arret_Phy");
		select.ajouterElement(rubriqueAreaId);
		rubriqueKeyTxt=new WDDescRequeteWDR.Rubrique();
		rubriqueKeyTxt.setNom("key_txt");
		rubriqueKeyTxt.setAlias("key_txt");
		rubriqueKeyTxt.setNomFichier("Arret_Phy");
		rubriqueKeyTxt.setAliasFichier("Arret_Phy");
		select.ajouterElement(rubriqueKeyTxt);
		rubriqueVille=new WDDescRequeteWDR.Rubrique();
		rubriqueVille.setNom("ville");
		rubriqueVille.setAlias("ville");
		rubriqueVille.setNomFichier("Arret_Phy");
		rubriqueVille.setAliasFichier("Arret_Phy");
		select.ajouterElement(rubriqueVille);
		from=new WDDescRequeteWDR.From();
		fichier=new WDDescRequeteWDR.Fichier();
		fichier.setNom("Arret_Phy");
		fichier.setAlias("Arret_Phy");
		from.ajouterElement(fichier);
		requete=new WDDescRequeteWDR.Requete(1);
		requete.ajouterClause(select);
		requete.ajouterClause(from);
		return requete;
	}

	public String getCodeSQLOriginal()
	{
		// SQL form of the query; its column list and file must stay in step with the tree built by
		// initArbre.
		return "select distinct area_id,key_txt,ville from Arret_Phy\r\n";
	}

	public	String getNomFichierWDR()
	{
		return "req_toutarret";
	}

	public	int getIdWDR()
	{
		return R.raw.req_toutarret;
	}

	public	String getNomFichier(int _i)
	{
		// Only index 0 maps to a file, Arret_Phy, and any other index returns null;
		// getAliasFichier follows the same rule.
		switch(_i)
		{
			case 0 :
				return "Arret_Phy";
		}
		return null;
	}

	public	String getAliasFichier(int _i)
	{
		switch(_i)
		{
			case 0 :
				return "Arret_Phy";
		}
		return null;
	}

	public String getNomLogique()
	{
		return "REQ_toutarret";
	}
}
