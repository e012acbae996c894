/*
 * Describes a single-table query that reads fifteen columns of Favoris_Histo_IT for rows whose
 * type_stk equals '1'. Rows are sorted by Type_Favoris and then by IDFavoris. getCodeSQLOriginal
 * holds the SQL text, and initArbre rebuilds the same query as a clause tree, so the two have to
 * be edited together. The name methods expose the one table at index 0. getIdWDR and
 * getNomFichierWDR refer to the raw resource req_favoris.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.database.hf.requete.parsing.EWDOptionRequete;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDInvalidSQLException;

public class GWDRREQ_Favoris extends WDDescRequeteWDR
{

	/**
	 * Only index 0 is valid; it gives Favoris_Histo_IT, the table's own name used as alias. Any
	 * other index returns null.
	 */
	public String getAliasFichier(int _iIndice)
	{
		switch (_iIndice)
		{
			case 0:
				return "Favoris_Histo_IT";

			default:
				return null;
		}
	}

	/**
	 * The text keeps its CR-LF line breaks and tabs. Rows whose type_stk is anything other than
	 * the string '1' are excluded. In ORDER BY only the last key carries ASC, while Type_Favoris
	 * has no direction keyword. The tree gives both keys the same TRI value "0".
	 */
	public String getCodeSQLOriginal()
	{
		return "SELECT \r\n\tFavoris_Histo_IT.IDFavoris AS IDFavoris,\t\r\n\tFavoris_Histo_IT.Type_Favoris AS Type_Favoris,\t\r\n\tFavoris_Histo_IT.ARRET_id_Arret_favoris AS ARRET_id_Arret_favoris,\t\r\n\tFavoris_Histo_IT.ARRET_lib_Dest_favoris AS ARRET_lib_Dest_favoris,\t\r\n\tFavoris_Histo_IT.ARRET_id_dest AS ARRET_id_dest,\t\r\n\tFavoris_Histo_IT.ARRET_id_ligne AS ARRET_id_ligne,\t\r\n\tFavoris_Histo_IT.IT_depart AS IT_depart,\t\r\n\tFavoris_Histo_IT.IT_type_dep AS IT_type_dep,\t\r\n\tFavoris_Histo_IT.IT_arrivee AS IT_arrivee,\t\r\n\tFavoris_Histo_IT.IT_type_arrivee AS IT_type_arrivee,\t\r\n\tFavoris_Histo_IT.IT_pmr AS IT_pmr,\t\r\n\tFavoris_Histo_IT.IT_correspondance AS IT_correspondance,\t\r\n\tFavoris_Histo_IT.IT_GPS_dep AS IT_GPS_dep,\t\r\n\tFavoris_Histo_IT.IT_GPS_arr AS IT_GPS_arr,\t\r\n\tFavoris_Histo_IT.type_stk AS type_stk\r\nFROM \r\n\tFavoris_Histo_IT\r\nWHERE \r\n\tFavoris_Histo_IT.type_stk = '1'\r\nORDER BY \r\n\tType_Favoris,Favoris_Histo_IT.IDFavoris ASC";
	}

	/**
	 * Id from the Android R class for the same raw resource name that getNomFichierWDR returns.
	 */
	public int getIdWDR()
	{
		return fr.t2c.t2c.R.raw.req_favoris;
	}

	/**
	 * Physical table name, identical to the alias from getAliasFichier for index 0; any other
	 * index returns null.
	 */
	public String getNomFichier(int _iIndice)
	{
		switch (_iIndice)
		{
			case 0:
				return "Favoris_Histo_IT";

			default:
				return null;
		}
	}

	public String getNomFichierWDR()
	{
		return "req_favoris";
	}

	public String getNomLogique()
	{
		return "REQ_Favoris";
	}

	/**
	 * Builds the tree in the same order as the SQL text: SELECT with fifteen columns, FROM with
	 * one table, WHERE with one equality, then ORDER BY with two keys. Each call returns a newly
	 * built tree.
	 */
	public WDDescRequeteWDR.Requete initArbre() throws WDInvalidSQLException
	{
		WDDescRequeteWDR.Select wdselect3 = new WDDescRequeteWDR.Select();
		wdselect3.setType(1);
		// The order of the SELECT entries fixes the INDEX_RUB positions used below. IDFavoris is
		// added first (position 0) and Type_Favoris second (position 1). Inserting a column before
		// either one shifts those indexes.
		WDDescRequeteWDR.Rubrique wdrubrique4 = new WDDescRequeteWDR.Rubrique();
		wdrubrique4.setNom("IDFavoris");
		wdrubrique4.setAlias("IDFavoris");
		wdrubrique4.setNomFichier("Favoris_Histo_IT");
		wdrubrique4.setAliasFichier("Favoris_Histo_IT");
		wdselect3.ajouterElement(wdrubrique4);
		WDDescRequeteWDR.Rubrique wdrubrique5 = new WDDescRequeteWDR.Rubrique();
		wdrubrique5.setNom("Type_Favoris");
		wdrubrique5.setAlias("Type_Favoris");
		wdrubrique5.setNomFichier("Favoris_Histo_IT");
		wdrubrique5.setAliasFichier("Favoris_Histo_IT");
		wdselect3.ajouterElement(wdrubrique5);
		WDDescRequeteWDR.Rubrique wdrubrique6 = new WDDescRequeteWDR.Rubrique();
		wdrubrique6.setNom("ARRET_id_Arret_favoris");
		wdrubrique6.setAlias("ARRET_id_Arret_favoris");
		wdrubrique6.setNomFichier("Favoris_Histo_IT");
		wdrubrique6.setAliasFichier("Favoris_Histo_IT");
		wdselect3.ajouterElement(wdrubrique6);
		WDDescRequeteWDR.Rubrique wdrubrique7 = new WDDescRequeteWDR.Rubrique();
		wdrubrique7.setNom("ARRET_lib_Dest_favoris");
		wdrubrique7.setAlias("ARRET_lib_Dest_favoris");
		wdrubrique7.setNomFichier("Favoris_Histo_IT");
		wdrubrique7.setAliasFichier("Favoris_Histo_IT");
		wdselect3.ajouterElement(wdrubrique7);
		WDDescRequeteWDR.Rubrique wdrubrique8 = new WDDescRequeteWDR.Rubrique();
		wdrubrique8.setNom("ARRET_id_dest");
		wdrubrique8.setAlias("ARRET_id_dest");
		wdrubrique8.setNomFichier("Favoris_Histo_IT");
		wdrubrique8.setAliasFichier("Favoris_Histo_IT");
		wdselect3.ajouterElement(wdrubrique8);
		WDDescRequeteWDR.Rubrique wdrubrique9 = new WDDescRequeteWDR.Rubrique();
		wdrubrique9.setNom("ARRET_id_ligne");
		wdrubrique9.setAlias("ARRET_id_ligne");
		wdrubrique9.setNomFichier("Favoris_Histo_IT");
		wdrubrique9.setAliasFichier("Favoris_Histo_IT");
		wdselect3.ajouterElement(wdrubrique9);
		WDDescRequeteWDR.Rubrique wdrubrique10 = new WDDescRequeteWDR.Rubrique();
		wdrubrique10.setNom("IT_depart");
		wdrubrique10.setAlias("IT_depart");
		wdrubrique10.setNomFichier("Favoris_Histo_IT");
		wdrubrique10.setAliasFichier("Favoris_Histo_IT");
		wdselect3.ajouterElement(wdrubrique10);
		WDDescRequeteWDR.Rubrique wdrubrique11 = new WDDescRequeteWDR.Rubrique();
		wdrubrique11.setNom("IT_type_dep");
		wdrubrique11.setAlias("IT_type_dep");
		wdrubrique11.setNomFichier("Favoris_Histo_IT");
		wdrubrique11.setAliasFichier("Favoris_Histo_IT");
		wdselect3.ajouterElement(wdrubrique11);
		WDDescRequeteWDR.Rubrique wdrubrique12 = new WDDescRequeteWDR.Rubrique();
		wdrubrique12.setNom("IT_arrivee");
		wdrubrique12.setAlias("IT_arrivee");
		wdrubrique12.setNomFichier("Favoris_Histo_IT");
		wdrubrique12.setAliasFichier("Favoris_Histo_IT");
		wdselect3.ajouterElement(wdrubrique12);
		WDDescRequeteWDR.Rubrique wdrubrique13 = new WDDescRequeteWDR.Rubrique();
		wdrubrique13.setNom("IT_type_arrivee");
		wdrubrique13.setAlias("IT_type_arrivee");
		wdrubrique13.setNomFichier("Favoris_Histo_IT");
		wdrubrique13.setAliasFichier("Favoris_Histo_IT");
		wdselect3.ajouterElement(wdrubrique13);
		WDDescRequeteWDR.Rubrique wdrubrique14 = new WDDescRequeteWDR.Rubrique();
		wdrubrique14.setNom("IT_pmr");
		wdrubrique14.setAlias("IT_pmr");
		wdrubrique14.setNomFichier("Favoris_Histo_IT");
		wdrubrique14.setAliasFichier("Favoris_Histo_IT");
		wdselect3.ajouterElement(wdrubrique14);
		WDDescRequeteWDR.Rubrique wdrubrique15 = new WDDescRequeteWDR.Rubrique();
		wdrubrique15.setNom("IT_correspondance");
		wdrubrique15.setAlias("IT_correspondance");
		wdrubrique15.setNomFichier("Favoris_Histo_IT");
		wdrubrique15.setAliasFichier("Favoris_Histo_IT");
		wdselect3.ajouterElement(wdrubrique15);
		WDDescRequeteWDR.Rubrique wdrubrique16 = new WDDescRequeteWDR.Rubrique();
		wdrubrique16.setNom("IT_GPS_dep");
		wdrubrique16.setAlias("IT_GPS_dep");
		wdrubrique16.setNomFichier("Favoris_Histo_IT");
		wdrubrique16.setAliasFichier("Favoris_Histo_IT");
		wdselect3.ajouterElement(wdrubrique16);
		WDDescRequeteWDR.Rubrique wdrubrique17 = new WDDescRequeteWDR.Rubrique();
		wdrubrique17.setNom("IT_GPS_arr");
		wdrubrique17.setAlias("IT_GPS_arr");
		wdrubrique17.setNomFichier("Favoris_Histo_IT");
		wdrubrique17.setAliasFichier("Favoris_Histo_IT");
		wdselect3.ajouterElement(wdrubrique17);
		// type_stk is both returned and filtered on, so in every returned row it holds '1'.
		WDDescRequeteWDR.Rubrique wdrubrique18 = new WDDescRequeteWDR.Rubrique();
		wdrubrique18.setNom("type_stk");
		wdrubrique18.setAlias("type_stk");
		wdrubrique18.setNomFichier("Favoris_Histo_IT");
		wdrubrique18.setAliasFichier("Favoris_Histo_IT");
		wdselect3.ajouterElement(wdrubrique18);
		WDDescRequeteWDR.From wdfrom19 = new WDDescRequeteWDR.From();
		WDDescRequeteWDR.Fichier wdfichier20 = new WDDescRequeteWDR.Fichier();
		wdfichier20.setNom("Favoris_Histo_IT");
		wdfichier20.setAlias("Favoris_Histo_IT");
		wdfrom19.ajouterElement(wdfichier20);
		WDDescRequeteWDR.Requete wdrequete21 = new WDDescRequeteWDR.Requete(1);
		wdrequete21.ajouterClause(wdselect3);
		wdrequete21.ajouterClause(wdfrom19);
		// Here the WHERE is a single equality with no AND node around it, unlike the two-level
		// tree of the destination query. Its column node uses the qualified name
		// Favoris_Histo_IT.type_stk, with type_stk as alias.
		WDDescRequeteWDR.Expression wdexpression22 = new WDDescRequeteWDR.Expression(9, "=", "Favoris_Histo_IT.type_stk = '1'");
		WDDescRequeteWDR.Rubrique wdrubrique23 = new WDDescRequeteWDR.Rubrique();
		wdrubrique23.setNom("Favoris_Histo_IT.type_stk");
		wdrubrique23.setAlias("type_stk");
		wdrubrique23.setNomFichier("Favoris_Histo_IT");
		wdrubrique23.setAliasFichier("Favoris_Histo_IT");
		wdexpression22.ajouterElement(wdrubrique23);
		// Stored as the string "1", matching the quoted '1' in the SQL text.
		WDDescRequeteWDR.Literal wdliteral24 = new WDDescRequeteWDR.Literal();
		wdliteral24.setValeur("1");
		wdliteral24.setTypeWL(19);
		wdexpression22.ajouterElement(wdliteral24);
		WDDescRequeteWDR.Where wdwhere25 = new WDDescRequeteWDR.Where();
		wdwhere25.ajouterElement(wdexpression22);
		wdrequete21.ajouterClause(wdwhere25);
		WDDescRequeteWDR.OrderBy wdorderby26 = new WDDescRequeteWDR.OrderBy();
		// First sort key, Type_Favoris at SELECT position 1. Rows sharing a Type_Favoris value are
		// then ordered by the second key.
		WDDescRequeteWDR.Rubrique wdrubrique27 = new WDDescRequeteWDR.Rubrique();
		wdrubrique27.setNom("Type_Favoris");
		wdrubrique27.setAlias("Type_Favoris");
		wdrubrique27.setNomFichier("Favoris_Histo_IT");
		wdrubrique27.setAliasFichier("Favoris_Histo_IT");
		wdrubrique27.ajouterOption(EWDOptionRequete.TRI, "0");
		wdrubrique27.ajouterOption(EWDOptionRequete.INDEX_RUB, "1");
		wdorderby26.ajouterElement(wdrubrique27);
		// Second sort key, IDFavoris at SELECT position 0. The SQL text qualifies it as
		// Favoris_Histo_IT.IDFavoris, while this node uses the bare column name like the SELECT
		// entries.
		WDDescRequeteWDR.Rubrique wdrubrique28 = new WDDescRequeteWDR.Rubrique();
		wdrubrique28.setNom("IDFavoris");
		wdrubrique28.setAlias("IDFavoris");
		wdrubrique28.setNomFichier("Favoris_Histo_IT");
		wdrubrique28.setAliasFichier("Favoris_Histo_IT");
		wdrubrique28.ajouterOption(EWDOptionRequete.TRI, "0");
		wdrubrique28.ajouterOption(EWDOptionRequete.INDEX_RUB, "0");
		wdorderby26.ajouterElement(wdrubrique28);
		// ORDER BY is the last clause added. The finished tree is returned and not stored in this
		// class.
		wdrequete21.ajouterClause(wdorderby26);
		return wdrequete21;
	}
}
