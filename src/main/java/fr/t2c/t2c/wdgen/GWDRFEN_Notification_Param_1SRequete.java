/*
 * Describes, for the query engine, a read of every record in STK_Notifications returning five
 * columns, sorted by date and then by time. getCodeSQLOriginal gives the SQL text. initArbre
 * builds the same query as a tree of clauses, adding Select, From and OrderBy in that order.
 * getNomFichier and getAliasFichier expose the one source file at index 0. The text and the tree
 * must describe the same query, so a column or sort change needs matching edits in both.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.database.hf.requete.parsing.EWDOptionRequete;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDInvalidSQLException;

public class GWDRFEN_Notification_Param_1SRequete extends WDDescRequeteWDR
{
	@Override
	public String getNomLogique()
{
	return "FEN_Notification_Param_1$Requête";
}
	@Override
	public String getCodeSQLOriginal()
{
	// There is no WHERE clause, so records come back whatever their flag_lu value. The second sort
	// key, heuren, only orders records that share the same daten.
	return " SELECT  STK_Notifications.IDSTK_Notifications AS IDSTK_Notifications,\t STK_Notifications.Contenu AS Contenu,\t STK_Notifications.daten AS daten,\t STK_Notifications.flag_lu AS flag_lu,\t STK_Notifications.heuren AS heuren  FROM  STK_Notifications  ORDER BY  daten ASC,\t heuren ASC";
}
	@Override
	public Requete initArbre() throws WDInvalidSQLException
{
	// Each Rubrique names both its column and its file, and its alias repeats the column name as
	// in the SQL text.
	WDDescRequeteWDR.Select oClause0 = new WDDescRequeteWDR.Select();
	oClause0.setType(1);
	WDDescRequeteWDR.Rubrique oRub1 = new WDDescRequeteWDR.Rubrique();
	oRub1.setNom("IDSTK_Notifications");
	oRub1.setAlias("IDSTK_Notifications");
	oRub1.setNomFichier("STK_Notifications");
	oRub1.setAliasFichier("STK_Notifications");
	oClause0.ajouterElement(oRub1);
	WDDescRequeteWDR.Rubrique oRub2 = new WDDescRequeteWDR.Rubrique();
	oRub2.setNom("Contenu");
	oRub2.setAlias("Contenu");
	oRub2.setNomFichier("STK_Notifications");
	oRub2.setAliasFichier("STK_Notifications");
	oClause0.ajouterElement(oRub2);
	WDDescRequeteWDR.Rubrique oRub3 = new WDDescRequeteWDR.Rubrique();
	oRub3.setNom("daten");
	oRub3.setAlias("daten");
	oRub3.setNomFichier("STK_Notifications");
	oRub3.setAliasFichier("STK_Notifications");
	oClause0.ajouterElement(oRub3);
	WDDescRequeteWDR.Rubrique oRub4 = new WDDescRequeteWDR.Rubrique();
	oRub4.setNom("flag_lu");
	oRub4.setAlias("flag_lu");
	oRub4.setNomFichier("STK_Notifications");
	oRub4.setAliasFichier("STK_Notifications");
	oClause0.ajouterElement(oRub4);
	WDDescRequeteWDR.Rubrique oRub5 = new WDDescRequeteWDR.Rubrique();
	oRub5.setNom("heuren");
	oRub5.setAlias("heuren");
	oRub5.setNomFichier("STK_Notifications");
	oRub5.setAliasFichier("STK_Notifications");
	oClause0.ajouterElement(oRub5);
	WDDescRequeteWDR.From oClause1 = new WDDescRequeteWDR.From();
	WDDescRequeteWDR.Fichier oFic2 = new WDDescRequeteWDR.Fichier();
	oFic2.setNom("STK_Notifications");
	oFic2.setAlias("STK_Notifications");
	oClause1.ajouterElement(oFic2);
	// Select and From are attached here. The OrderBy clause is built below and appended last,
	// matching the order of the SQL text.
	WDDescRequeteWDR.Requete oReq3 = new WDDescRequeteWDR.Requete(1);
	oReq3.ajouterClause(oClause0);
	oReq3.ajouterClause(oClause1);
	WDDescRequeteWDR.OrderBy oClause4 = new WDDescRequeteWDR.OrderBy();
	WDDescRequeteWDR.Rubrique oRub6 = new WDDescRequeteWDR.Rubrique();
	oRub6.setNom("daten");
	oRub6.setAlias("daten");
	oRub6.setNomFichier("STK_Notifications");
	oRub6.setAliasFichier("STK_Notifications");
	// TRI "0" goes with ASC in the SQL text. INDEX_RUB is the zero-based position in the Select
	// list: IDSTK_Notifications 0, Contenu 1, daten 2.
	oRub6.ajouterOption(EWDOptionRequete.TRI, "0");
	oRub6.ajouterOption(EWDOptionRequete.INDEX_RUB, "2");
	oClause4.ajouterElement(oRub6);
	WDDescRequeteWDR.Rubrique oRub7 = new WDDescRequeteWDR.Rubrique();
	oRub7.setNom("heuren");
	oRub7.setAlias("heuren");
	oRub7.setNomFichier("STK_Notifications");
	oRub7.setAliasFichier("STK_Notifications");
	oRub7.ajouterOption(EWDOptionRequete.TRI, "0");
	// heuren is fifth in the Select list (index 4). If the Select order changes, these indexes
	// must change too.
	oRub7.ajouterOption(EWDOptionRequete.INDEX_RUB, "4");
	oClause4.ajouterElement(oRub7);
	oReq3.ajouterClause(oClause4);
	return oReq3;
}
	@Override
	public String getNomFichier(int index)
	{
		// Only one file is involved, so only index 0 gives a name. Any other index, including
		// negative ones, gets null.
		switch(index)
		{
			case 0 :
				return "STK_Notifications";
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
				return "STK_Notifications";
			default :
				return null;
		}
	}
}
