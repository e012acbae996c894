/*
 * Describes a query that returns every row of the Breves file, newest Date_Maj first, with its
 * title, description, update date and web link. getCodeSQLOriginal holds the SQL text. initArbre
 * rebuilds it as a Select over five columns, a From on Breves and an OrderBy on Date_Maj. There is
 * no Where clause and no limit, so the whole file is returned. getNomFichier and getAliasFichier
 * return a name only for index 0.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.database.hf.requete.parsing.EWDOptionRequete;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR;

public class GWDRREQ_breve extends WDDescRequeteWDR
{
	@Override
	public String getAliasFichier(int nIndiceFic)
	{
		// Any index other than 0 falls through the switch and yields null.
		String sAlias = null;
		switch(nIndiceFic){
			case 0: sAlias = "Breves"; break;
		}
		return sAlias;
	}

	@Override
	public String getCodeSQLOriginal()
	{
		// There is no filter and no row cap, so an empty Breves file gives an empty result. Rows
		// that share the same Date_Maj have no relative order set by this text.
		return  "SELECT \r\nBreves.IDbreve AS IDbreve,\t\r\nBreves.Titre AS Titre,\t\r\nBreves.Description AS Description,\t\r\nBreves.Date_Maj AS Date_Maj,\t\r\nBreves.LienWeb AS LienWeb\r\nFROM \r\nBreves\r\nORDER BY \r\nDate_Maj DESC\r\n\r\n";
	}

	@Override
	public int getIdWDR()
	{
		return fr.t2c.t2c.R.raw.req_breve;
	}

	@Override
	public String getNomFichier(int nIndiceFic)
	{
		String sNom = null;
		switch(nIndiceFic){
			case 0: sNom = "Breves"; break;
		}
		return sNom;
	}
	@Override
	public fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Requete initArbre()
		throws fr.pcsoft.wdjava.database.hf.requete.parsing.WDInvalidSQLException
	{
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Select selectWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Select( );
		selectWD0.setType(1);
		// Columns are appended in SELECT order, IDbreve at position 0 through LienWeb at position
		// 4. The INDEX_RUB value below matches these positions.
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique rubriquePWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique( );
		rubriquePWD0.setNom("IDbreve");
		rubriquePWD0.setAlias("IDbreve");
		rubriquePWD0.setNomFichier("Breves");
		rubriquePWD0.setAliasFichier("Breves");
		selectWD0.ajouterElement(rubriquePWD0);
		rubriquePWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique( );
		rubriquePWD0.setNom("Titre");
		rubriquePWD0.setAlias("Titre");
		rubriquePWD0.setNomFichier("Breves");
		rubriquePWD0.setAliasFichier("Breves");
		selectWD0.ajouterElement(rubriquePWD0);
		rubriquePWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique( );
		rubriquePWD0.setNom("Description");
		rubriquePWD0.setAlias("Description");
		rubriquePWD0.setNomFichier("Breves");
		rubriquePWD0.setAliasFichier("Breves");
		selectWD0.ajouterElement(rubriquePWD0);
		rubriquePWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique( );
		rubriquePWD0.setNom("Date_Maj");
		rubriquePWD0.setAlias("Date_Maj");
		rubriquePWD0.setNomFichier("Breves");
		rubriquePWD0.setAliasFichier("Breves");
		selectWD0.ajouterElement(rubriquePWD0);
		rubriquePWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique( );
		rubriquePWD0.setNom("LienWeb");
		rubriquePWD0.setAlias("LienWeb");
		rubriquePWD0.setNomFichier("Breves");
		rubriquePWD0.setAliasFichier("Breves");
		selectWD0.ajouterElement(rubriquePWD0);
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.From fromWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.From( );
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Fichier fichierWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Fichier( );
		fichierWD0.setNom("Breves");
		fichierWD0.setAlias("Breves");
		fromWD0.ajouterElement(fichierWD0);
		// With no Where clause, the Requete holds only Select, From and OrderBy, attached in that
		// order.
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Requete requeteWD = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Requete(1);
		requeteWD.ajouterClause(selectWD0);
		requeteWD.ajouterClause(fromWD0);
		fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.OrderBy order_byWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.OrderBy( );
		rubriquePWD0 = new fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR.Rubrique( );
		rubriquePWD0.setNom("Date_Maj");
		rubriquePWD0.setAlias("Date_Maj");
		rubriquePWD0.setNomFichier("Breves");
		rubriquePWD0.setAliasFichier("Breves");
		// The sort option goes with DESC in the SQL text. INDEX_RUB 3 matches Date_Maj's
		// zero-based position in the SELECT list (IDbreve 0, Titre 1, Description 2, Date_Maj 3).
		rubriquePWD0.ajouterOption(EWDOptionRequete.TRI, "1");
		rubriquePWD0.ajouterOption(EWDOptionRequete.INDEX_RUB, "3");
		order_byWD0.ajouterElement(rubriquePWD0);
		requeteWD.ajouterClause(order_byWD0);
		return requeteWD;
	}

	@Override
	public String getNomFichierWDR() {
		return "req_breve";
	}

	@Override
	public String getNomLogique() {
		return "REQ_breve";
	}
}
