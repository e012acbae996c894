/*
 * Describes one parameterised query that joins Destination to Ligne, keeps the main destinations
 * of a single area and sorts them by the line's display order. The query is held twice: as SQL
 * text in getCodeSQLOriginal and as a clause tree built by initArbre, so a change to one has to be
 * repeated in the other. The index-based name methods list the two tables in FROM order. getIdWDR
 * and getNomFichierWDR both refer to the raw resource req_destination_idarea.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.database.hf.requete.parsing.EWDOptionRequete;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDInvalidSQLException;

public class GWDRREQ_Destination_IdArea extends WDDescRequeteWDR
{

	/**
	 * Index 0 gives Ligne and 1 gives Destination, the order in which initArbre adds the tables to
	 * FROM. Any other index, negative ones included, returns null.
	 */
	public String getAliasFichier(int _iIndice)
	{
		switch (_iIndice)
		{
			case 0:
				return "Ligne";

			case 1:
				return "Destination";

			default:
				return null;
		}
	}

	/**
	 * {pIdArea#0} is the only placeholder; the tree writes it as {pIdArea} and binds it by name
	 * through a Parametre node. The join is implicit: the WHERE equality links the tables, so a
	 * Destination row whose id_ligne_rcs has no matching Ligne row is dropped. is_main is compared
	 * with the string '1'.
	 */
	public String getCodeSQLOriginal()
	{
		return " SELECT  Destination.id_arret_phy AS id_arret_phy,\t Destination.Dest_name AS Dest_name,\t Destination.dest_id_rcs AS dest_id_rcs,\t Destination.area_id AS area_id,\t Ligne.id_ligne_rcs AS id_ligne_rcs_Li,\t Ligne.ligne_name AS ligne_name,\t Ligne.ordre_affichage AS ordre_affichage,\t Ligne.image_ligne AS image_ligne,\t Destination.is_main AS is_main,\t Ligne.Color_GPS AS Color_GPS  FROM  Ligne,\t Destination  WHERE   Destination.id_ligne_rcs = Ligne.id_ligne_rcs  AND  ( Destination.area_id = {pIdArea#0} AND\tDestination.is_main = '1' )  ORDER BY  ordre_affichage ASC";
	}

	/**
	 * Id from the Android R class for the same raw resource name that getNomFichierWDR returns.
	 */
	public int getIdWDR()
	{
		return fr.t2c.t2c.R.raw.req_destination_idarea;
	}

	/**
	 * Names and aliases are identical here, so this switch matches getAliasFichier case for case.
	 */
	public String getNomFichier(int _iIndice)
	{
		switch (_iIndice)
		{
			case 0:
				return "Ligne";

			case 1:
				return "Destination";

			default:
				return null;
		}
	}

	public String getNomFichierWDR()
	{
		return "req_destination_idarea";
	}

	public String getNomLogique()
	{
		return "REQ_Destination_IdArea";
	}

	/**
	 * Rebuilds the SQL text as a tree: SELECT with ten columns, FROM with two tables, a WHERE
	 * expression tree, then ORDER BY, added in that order. Each call creates a new tree, and this
	 * class keeps no reference to it.
	 */
	public WDDescRequeteWDR.Requete initArbre() throws WDInvalidSQLException
	{
		WDDescRequeteWDR.Select wdselect3 = new WDDescRequeteWDR.Select();
		wdselect3.setType(1);
		WDDescRequeteWDR.Rubrique wdrubrique4 = new WDDescRequeteWDR.Rubrique();
		wdrubrique4.setNom("id_arret_phy");
		wdrubrique4.setAlias("id_arret_phy");
		wdrubrique4.setNomFichier("Destination");
		wdrubrique4.setAliasFichier("Destination");
		wdselect3.ajouterElement(wdrubrique4);
		WDDescRequeteWDR.Rubrique wdrubrique5 = new WDDescRequeteWDR.Rubrique();
		wdrubrique5.setNom("Dest_name");
		wdrubrique5.setAlias("Dest_name");
		wdrubrique5.setNomFichier("Destination");
		wdrubrique5.setAliasFichier("Destination");
		wdselect3.ajouterElement(wdrubrique5);
		WDDescRequeteWDR.Rubrique wdrubrique6 = new WDDescRequeteWDR.Rubrique();
		wdrubrique6.setNom("dest_id_rcs");
		wdrubrique6.setAlias("dest_id_rcs");
		wdrubrique6.setNomFichier("Destination");
		wdrubrique6.setAliasFichier("Destination");
		wdselect3.ajouterElement(wdrubrique6);
		WDDescRequeteWDR.Rubrique wdrubrique7 = new WDDescRequeteWDR.Rubrique();
		wdrubrique7.setNom("area_id");
		wdrubrique7.setAlias("area_id");
		wdrubrique7.setNomFichier("Destination");
		wdrubrique7.setAliasFichier("Destination");
		wdselect3.ajouterElement(wdrubrique7);
		// Ligne.id_ligne_rcs is returned under the alias id_ligne_rcs_Li, as in the SQL text, so
		// code reading the result must use that alias.
		WDDescRequeteWDR.Rubrique wdrubrique8 = new WDDescRequeteWDR.Rubrique();
		wdrubrique8.setNom("id_ligne_rcs");
		wdrubrique8.setAlias("id_ligne_rcs_Li");
		wdrubrique8.setNomFichier("Ligne");
		wdrubrique8.setAliasFichier("Ligne");
		wdselect3.ajouterElement(wdrubrique8);
		WDDescRequeteWDR.Rubrique wdrubrique9 = new WDDescRequeteWDR.Rubrique();
		wdrubrique9.setNom("ligne_name");
		wdrubrique9.setAlias("ligne_name");
		wdrubrique9.setNomFichier("Ligne");
		wdrubrique9.setAliasFichier("Ligne");
		wdselect3.ajouterElement(wdrubrique9);
		WDDescRequeteWDR.Rubrique wdrubrique10 = new WDDescRequeteWDR.Rubrique();
		wdrubrique10.setNom("ordre_affichage");
		wdrubrique10.setAlias("ordre_affichage");
		wdrubrique10.setNomFichier("Ligne");
		wdrubrique10.setAliasFichier("Ligne");
		wdselect3.ajouterElement(wdrubrique10);
		WDDescRequeteWDR.Rubrique wdrubrique11 = new WDDescRequeteWDR.Rubrique();
		wdrubrique11.setNom("image_ligne");
		wdrubrique11.setAlias("image_ligne");
		wdrubrique11.setNomFichier("Ligne");
		wdrubrique11.setAliasFichier("Ligne");
		wdselect3.ajouterElement(wdrubrique11);
		WDDescRequeteWDR.Rubrique wdrubrique12 = new WDDescRequeteWDR.Rubrique();
		wdrubrique12.setNom("is_main");
		wdrubrique12.setAlias("is_main");
		wdrubrique12.setNomFichier("Destination");
		wdrubrique12.setAliasFichier("Destination");
		wdselect3.ajouterElement(wdrubrique12);
		WDDescRequeteWDR.Rubrique wdrubrique13 = new WDDescRequeteWDR.Rubrique();
		wdrubrique13.setNom("Color_GPS");
		wdrubrique13.setAlias("Color_GPS");
		wdrubrique13.setNomFichier("Ligne");
		wdrubrique13.setAliasFichier("Ligne");
		wdselect3.ajouterElement(wdrubrique13);
		// Ligne first, then Destination, matching indexes 0 and 1 of getNomFichier and
		// getAliasFichier.
		WDDescRequeteWDR.From wdfrom14 = new WDDescRequeteWDR.From();
		WDDescRequeteWDR.Fichier wdfichier15 = new WDDescRequeteWDR.Fichier();
		wdfichier15.setNom("Ligne");
		wdfichier15.setAlias("Ligne");
		wdfrom14.ajouterElement(wdfichier15);
		WDDescRequeteWDR.Fichier wdfichier16 = new WDDescRequeteWDR.Fichier();
		wdfichier16.setNom("Destination");
		wdfichier16.setAlias("Destination");
		wdfrom14.ajouterElement(wdfichier16);
		WDDescRequeteWDR.Requete wdrequete17 = new WDDescRequeteWDR.Requete(1);
		wdrequete17.ajouterClause(wdselect3);
		wdrequete17.ajouterClause(wdfrom14);
		// The root AND has two children, added in order: the join equality and a nested AND for
		// the parenthesised area and is_main tests. Together they reproduce the grouping of the
		// SQL text. The string argument is that sub-expression's text.
		WDDescRequeteWDR.Expression wdexpression18 = new WDDescRequeteWDR.Expression(24, "AND", "Destination.id_ligne_rcs = Ligne.id_ligne_rcs\r\n\tAND\r\n\t(\r\n\t\tDestination.area_id = {pIdArea}\r\n\t\tAND\tDestination.is_main = '1'\r\n\t)");
		WDDescRequeteWDR.Expression wdexpression19 = new WDDescRequeteWDR.Expression(9, "=", "Destination.id_ligne_rcs = Ligne.id_ligne_rcs");
		// Inside conditions the column name is table-qualified, such as Destination.id_ligne_rcs,
		// with the bare column as alias, unlike the SELECT entries.
		WDDescRequeteWDR.Rubrique wdrubrique20 = new WDDescRequeteWDR.Rubrique();
		wdrubrique20.setNom("Destination.id_ligne_rcs");
		wdrubrique20.setAlias("id_ligne_rcs");
		wdrubrique20.setNomFichier("Destination");
		wdrubrique20.setAliasFichier("Destination");
		wdexpression19.ajouterElement(wdrubrique20);
		WDDescRequeteWDR.Rubrique wdrubrique21 = new WDDescRequeteWDR.Rubrique();
		wdrubrique21.setNom("Ligne.id_ligne_rcs");
		wdrubrique21.setAlias("id_ligne_rcs");
		wdrubrique21.setNomFichier("Ligne");
		wdrubrique21.setAliasFichier("Ligne");
		wdexpression19.ajouterElement(wdrubrique21);
		wdexpression18.ajouterElement(wdexpression19);
		WDDescRequeteWDR.Expression wdexpression22 = new WDDescRequeteWDR.Expression(24, "AND", "Destination.area_id = {pIdArea}\r\n\t\tAND\tDestination.is_main = '1'");
		WDDescRequeteWDR.Expression wdexpression23 = new WDDescRequeteWDR.Expression(9, "=", "Destination.area_id = {pIdArea}");
		WDDescRequeteWDR.Rubrique wdrubrique24 = new WDDescRequeteWDR.Rubrique();
		wdrubrique24.setNom("Destination.area_id");
		wdrubrique24.setAlias("area_id");
		wdrubrique24.setNomFichier("Destination");
		wdrubrique24.setAliasFichier("Destination");
		wdexpression23.ajouterElement(wdrubrique24);
		// Only the name pIdArea is set; no value is given in this class.
		WDDescRequeteWDR.Parametre wdparametre25 = new WDDescRequeteWDR.Parametre();
		wdparametre25.setNom("pIdArea");
		wdexpression23.ajouterElement(wdparametre25);
		wdexpression22.ajouterElement(wdexpression23);
		WDDescRequeteWDR.Expression wdexpression26 = new WDDescRequeteWDR.Expression(9, "=", "Destination.is_main = '1'");
		WDDescRequeteWDR.Rubrique wdrubrique27 = new WDDescRequeteWDR.Rubrique();
		wdrubrique27.setNom("Destination.is_main");
		wdrubrique27.setAlias("is_main");
		wdrubrique27.setNomFichier("Destination");
		wdrubrique27.setAliasFichier("Destination");
		wdexpression26.ajouterElement(wdrubrique27);
		WDDescRequeteWDR.Literal wdliteral28 = new WDDescRequeteWDR.Literal();
		wdliteral28.setValeur("1");
		wdliteral28.setTypeWL(19);
		wdexpression26.ajouterElement(wdliteral28);
		wdexpression22.ajouterElement(wdexpression26);
		wdexpression18.ajouterElement(wdexpression22);
		WDDescRequeteWDR.Where wdwhere29 = new WDDescRequeteWDR.Where();
		wdwhere29.ajouterElement(wdexpression18);
		wdrequete17.ajouterClause(wdwhere29);
		WDDescRequeteWDR.OrderBy wdorderby30 = new WDDescRequeteWDR.OrderBy();
		WDDescRequeteWDR.Rubrique wdrubrique31 = new WDDescRequeteWDR.Rubrique();
		wdrubrique31.setNom("ordre_affichage");
		wdrubrique31.setAlias("ordre_affichage");
		wdrubrique31.setNomFichier("Ligne");
		wdrubrique31.setAliasFichier("Ligne");
		// ordre_affichage is the seventh SELECT column, so its zero-based position is 6. Counting
		// from the start: id_arret_phy 0, Dest_name 1, dest_id_rcs 2, area_id 3, id_ligne_rcs 4,
		// ligne_name 5. Inserting or moving SELECT columns ahead of it means updating this index.
		wdrubrique31.ajouterOption(EWDOptionRequete.TRI, "0");
		wdrubrique31.ajouterOption(EWDOptionRequete.INDEX_RUB, "6");
		wdorderby30.ajouterElement(wdrubrique31);
		wdrequete17.ajouterClause(wdorderby30);
		return wdrequete17;
	}
}
