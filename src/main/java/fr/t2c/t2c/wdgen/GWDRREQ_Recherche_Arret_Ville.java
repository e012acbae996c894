/*
 * Describes a full-text search for stops to the WDJava query layer. initArbre builds a parse tree
 * that joins Ligne, Arret_Phy and Destination, scores each stop against the caller's pTexte with
 * MATCH ... AGAINST and keeps only rows whose score is above zero. The other overrides return the
 * resource id, logical name, file name and SQL text of the same query, plus table names by their
 * position in the From clause. Both the tree and getCodeSQLOriginal describe one query and must be
 * kept in step. The score column is referred to by its alias PertinenceFullText1 in both the Where
 * and the OrderBy.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.database.hf.requete.parsing.EWDOptionRequete;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDInvalidSQLException;

public class GWDRREQ_Recherche_Arret_Ville extends WDDescRequeteWDR
{
	@Override
	public Requete initArbre() throws WDInvalidSQLException
	{
		Requete eltRacine;
		{
			Requete elt = new Requete(1);

			{
				// Seven output columns. Their zero-based order, from area_id at 0 through
				// ligne_name at 6, is what the INDEX_RUB options in the OrderBy point at.
				Select elt2 = new Select();
				elt2.setType(0);

				{
					Rubrique elt3 = new Rubrique();
					elt3.setNom("area_id");
					elt3.setAlias("area_id");
					elt3.setNomFichier("Arret_Phy");
					elt3.setAliasFichier("Arret_Phy");
					elt2.ajouterElement(elt3);
				}
				{
					// Builds key_txt + ' (' + Ville + ')' as a left-nested tree. The innermost
					// node joins key_txt and ' (', the next adds Ville and the outer node adds
					// ')'. For key_txt Gare and Ville Nord the value is Gare (Nord).
					Expression elt3 = new Expression(0, "+", "Arret_Phy.key_txt+' ('+Arret_Phy.Ville+')'");
					{
						Expression elt4 = new Expression(0, "+", "Arret_Phy.key_txt+' ('+Arret_Phy.Ville");
						{
							Expression elt5 = new Expression(0, "+", "Arret_Phy.key_txt+' ('");
							{
								Rubrique elt6 = new Rubrique();
								elt6.setNom("Arret_Phy.key_txt");
								elt6.setAlias("key_txt");
								elt6.setNomFichier("Arret_Phy");
								elt6.setAliasFichier("Arret_Phy");
								elt5.ajouterElement(elt6);
							}
							{
								Literal elt6 = new Literal();
								elt6.setValeur(" (");
								elt6.setTypeWL(16);
								elt5.ajouterElement(elt6);
							}
							elt4.ajouterElement(elt5);
						}
						{
							Rubrique elt5 = new Rubrique();
							elt5.setNom("Arret_Phy.Ville");
							elt5.setAlias("Ville");
							elt5.setNomFichier("Arret_Phy");
							elt5.setAliasFichier("Arret_Phy");
							elt4.ajouterElement(elt5);
						}
						elt3.ajouterElement(elt4);
					}
					{
						Literal elt4 = new Literal();
						elt4.setValeur(")");
						elt4.setTypeWL(16);
						elt3.ajouterElement(elt4);
					}
					// The alias is set after both operands are attached and gives the
					// concatenation its output name key_text.
					elt3.setAlias("key_text");
					elt2.ajouterElement(elt3);
				}
				{
					Rubrique elt3 = new Rubrique();
					elt3.setNom("Ville");
					elt3.setAlias("Ville");
					elt3.setNomFichier("Arret_Phy");
					elt3.setAliasFichier("Arret_Phy");
					elt2.ajouterElement(elt3);
				}
				{
					// Full-text relevance of the pTexte parameter against Ville and key_txt. The
					// operands are the two columns in MATCH order followed by the parameter, and
					// the alias PertinenceFullText1 lets the Where and OrderBy use the score by
					// name.
					Expression elt3 = new Expression(105, "FULLTEXT", "MATCH(Arret_Phy.Ville, Arret_Phy.key_txt) AGAINST({pTexte})");
					elt3.ajouterOption(EWDOptionRequete.MATCH_AGAINST_ALL, "0");
					{
						Rubrique elt4 = new Rubrique();
						elt4.setNom("Arret_Phy.Ville");
						elt4.setAlias("Ville");
						elt4.setNomFichier("Arret_Phy");
						elt4.setAliasFichier("Arret_Phy");
						elt3.ajouterElement(elt4);
					}
					{
						Rubrique elt4 = new Rubrique();
						elt4.setNom("Arret_Phy.key_txt");
						elt4.setAlias("key_txt");
						elt4.setNomFichier("Arret_Phy");
						elt4.setAliasFichier("Arret_Phy");
						elt3.ajouterElement(elt4);
					}
					{
						Parametre elt4 = new Parametre();
						elt4.setNom("pTexte");
						elt3.ajouterElement(elt4);
					}
					elt3.setAlias("PertinenceFullText1");
					elt2.ajouterElement(elt3);
				}
				{
					// These Destination and Ligne columns come in through the equality joins in
					// the Where. Without those conditions, the three-table From would pair every
					// row with every other row.
					Rubrique elt3 = new Rubrique();
					elt3.setNom("id_ligne_rcs");
					elt3.setAlias("id_ligne_rcs");
					elt3.setNomFichier("Destination");
					elt3.setAliasFichier("Destination");
					elt2.ajouterElement(elt3);
				}
				{
					Rubrique elt3 = new Rubrique();
					elt3.setNom("ordre_affichage");
					elt3.setAlias("ordre_affichage");
					elt3.setNomFichier("Ligne");
					elt3.setAliasFichier("Ligne");
					elt2.ajouterElement(elt3);
				}
				{
					Rubrique elt3 = new Rubrique();
					elt3.setNom("ligne_name");
					elt3.setAlias("ligne_name");
					elt3.setNomFichier("Ligne");
					elt3.setAliasFichier("Ligne");
					elt2.ajouterElement(elt3);
				}
				elt.ajouterClause(elt2);
			}
			{
				// Tables are listed as Ligne, Arret_Phy, Destination, and getAliasFichier and
				// getNomFichier return them by this same index, 0 to 2.
				From elt2 = new From();
				{
					Fichier elt3 = new Fichier();
					elt3.setNom("Ligne");
					elt3.setAlias("Ligne");
					elt2.ajouterElement(elt3);
				}
				{
					Fichier elt3 = new Fichier();
					elt3.setNom("Arret_Phy");
					elt3.setAlias("Arret_Phy");
					elt2.ajouterElement(elt3);
				}
				{
					Fichier elt3 = new Fichier();
					elt3.setNom("Destination");
					elt3.setAlias("Destination");
					elt2.ajouterElement(elt3);
				}
				elt.ajouterClause(elt2);
			}
			{
				Where elt2 = new Where();
				{
					// The Where root is an AND of two AND nodes. The first holds the two join
					// equalities, and the second holds the score test and the line-name exclusion,
					// matching the parenthesised part of the condition text.
					Expression elt3 = new Expression(24, "AND", "Destination.id_ligne_rcs = Ligne.id_ligne_rcs\r\n\tAND\t\tArret_Phy.area_id = Destination.area_id\r\n\tAND\r\n\t(\r\n\t\tPertinenceFullText1 > 0\r\n\t\tAND\tLigne.ligne_name <> '\"%TAD%\"'\r\n\t)");
					{
						Expression elt4 = new Expression(24, "AND", "Destination.id_ligne_rcs = Ligne.id_ligne_rcs\r\n\tAND\t\tArret_Phy.area_id = Destination.area_id");
						{
							Expression elt5 = new Expression(9, "=", "Destination.id_ligne_rcs = Ligne.id_ligne_rcs");
							{
								Rubrique elt6 = new Rubrique();
								elt6.setNom("Destination.id_ligne_rcs");
								elt6.setAlias("id_ligne_rcs");
								elt6.setNomFichier("Destination");
								elt6.setAliasFichier("Destination");
								elt5.ajouterElement(elt6);
							}
							{
								Rubrique elt6 = new Rubrique();
								elt6.setNom("Ligne.id_ligne_rcs");
								elt6.setAlias("id_ligne_rcs");
								elt6.setNomFichier("Ligne");
								elt6.setAliasFichier("Ligne");
								elt5.ajouterElement(elt6);
							}
							elt4.ajouterElement(elt5);
						}
						{
							Expression elt5 = new Expression(9, "=", "Arret_Phy.area_id = Destination.area_id");
							{
								Rubrique elt6 = new Rubrique();
								elt6.setNom("Arret_Phy.area_id");
								elt6.setAlias("area_id");
								elt6.setNomFichier("Arret_Phy");
								elt6.setAliasFichier("Arret_Phy");
								elt5.ajouterElement(elt6);
							}
							{
								Rubrique elt6 = new Rubrique();
								elt6.setNom("Destination.area_id");
								elt6.setAlias("area_id");
								elt6.setNomFichier("Destination");
								elt6.setAliasFichier("Destination");
								elt5.ajouterElement(elt6);
							}
							elt4.ajouterElement(elt5);
						}
						elt3.ajouterElement(elt4);
					}
					{
						Expression elt4 = new Expression(24, "AND", "PertinenceFullText1 > 0\r\n\t\tAND\tLigne.ligne_name <> '\"%TAD%\"'");
						{
							Expression elt5 = new Expression(13, ">", "PertinenceFullText1 > 0");
							{
								// The score is referred to by its Select alias rather than a table
								// column, so both of its file fields are empty strings.
								Rubrique elt6 = new Rubrique();
								elt6.setNom("PertinenceFullText1");
								elt6.setAlias("PertinenceFullText1");
								elt6.setNomFichier("");
								elt6.setAliasFichier("");
								elt5.ajouterElement(elt6);
							}
							{
								Literal elt6 = new Literal();
								elt6.setValeur("0");
								elt6.setTypeWL(12);
								elt5.ajouterElement(elt6);
							}
							elt4.ajouterElement(elt5);
						}
						{
							// With <> rather than LIKE, the percent signs have no wildcard role,
							// so only a ligne_name equal to the whole literal, double quotes
							// included, is excluded.
							Expression elt5 = new Expression(10, "<>", "Ligne.ligne_name <> '\"%TAD%\"'");
							{
								Rubrique elt6 = new Rubrique();
								elt6.setNom("Ligne.ligne_name");
								elt6.setAlias("ligne_name");
								elt6.setNomFichier("Ligne");
								elt6.setAliasFichier("Ligne");
								elt5.ajouterElement(elt6);
							}
							{
								Literal elt6 = new Literal();
								elt6.setValeur("\"%TAD%\"");
								elt6.setTypeWL(19);
								elt5.ajouterElement(elt6);
							}
							elt4.ajouterElement(elt5);
						}
						elt3.ajouterElement(elt4);
					}
					elt2.ajouterElement(elt3);
				}
				elt.ajouterClause(elt2);
			}
			{
				// Rows are sorted by score first, then by area_id and ordre_affichage, as in ORDER
				// BY PertinenceFullText1 DESC, area_id ASC, ordre_affichage ASC in the SQL text.
				OrderBy elt2 = new OrderBy();
				{
					Rubrique elt3 = new Rubrique();
					// An empty name with the alias PertinenceFullText1 points at the computed
					// score, and INDEX_RUB 3 is that column's position in the Select.
					elt3.setNom("");
					elt3.setAlias("PertinenceFullText1");
					elt3.setNomFichier("");
					elt3.setAliasFichier("");
					elt3.ajouterOption(EWDOptionRequete.TRI, "1");
					elt3.ajouterOption(EWDOptionRequete.INDEX_RUB, "3");
					elt2.ajouterElement(elt3);
				}
				{
					Rubrique elt3 = new Rubrique();
					elt3.setNom("area_id");
					elt3.setAlias("area_id");
					elt3.setNomFichier("Arret_Phy");
					elt3.setAliasFichier("Arret_Phy");
					// INDEX_RUB 0 here and 5 below are the Select positions of area_id and
					// ordre_affichage, and they need updating if the Select is reordered.
					elt3.ajouterOption(EWDOptionRequete.TRI, "0");
					elt3.ajouterOption(EWDOptionRequete.INDEX_RUB, "0");
					elt2.ajouterElement(elt3);
				}
				{
					Rubrique elt3 = new Rubrique();
					elt3.setNom("ordre_affichage");
					elt3.setAlias("ordre_affichage");
					elt3.setNomFichier("Ligne");
					elt3.setAliasFichier("Ligne");
					elt3.ajouterOption(EWDOptionRequete.TRI, "0");
					elt3.ajouterOption(EWDOptionRequete.INDEX_RUB, "5");
					elt2.ajouterElement(elt3);
				}
				elt.ajouterClause(elt2);
			}
			eltRacine = elt;
		}
		return eltRacine;
	}

	@Override
	public int getIdWDR() {
		// Resource id of the raw query file bundled with the app, named by getNomFichierWDR.
		return fr.t2c.t2c.R.raw.req_recherche_arret_ville;
	}

	@Override
	public String getNomLogique() {
		return "REQ_Recherche_Arret_Ville";
	}

	@Override
	public String getNomFichierWDR() {
		return "req_recherche_arret_ville";
	}

	@Override
	public String getCodeSQLOriginal() {
		return " SELECT DISTINCT  Arret_Phy.area_id AS area_id,\t Arret_Phy.key_txt+' ('+Arret_Phy.Ville+')' AS key_text,\t Arret_Phy.Ville AS Ville,\t MATCH(Arret_Phy.Ville, Arret_Phy.key_txt) AGAINST({pTexte#0}) AS PertinenceFullText1,\t Destination.id_ligne_rcs AS id_ligne_rcs,\t Ligne.ordre_affichage AS ordre_affichage,\t Ligne.ligne_name AS ligne_name  FROM  Ligne,\t Arret_Phy,\t Destination  WHERE   Destination.id_ligne_rcs = Ligne.id_ligne_rcs AND  Arret_Phy.area_id = Destination.area_id  AND  ( PertinenceFullText1 > 0 AND\tLigne.ligne_name <> '\"%TAD%\"' )  ORDER BY  PertinenceFullText1 DESC,\t area_id ASC,\t ordre_affichage ASC";
	}

	@Override
	public String getAliasFichier(int indice)
	{
		// Indices follow the From order: 0 is Ligne, 1 is Arret_Phy and 2 is Destination. Any
		// other index, negative ones included, returns null.
		switch(indice)
		{
			case 0:
				return "Ligne";
			case 1:
				return "Arret_Phy";
			case 2:
				return "Destination";
			default:
				return null;
		}
	}

	@Override
	public String getNomFichier(int indice)
	{
		// Gives the same mapping as getAliasFichier because each table's alias equals its name in
		// the From. Giving a table a different alias there would make the two methods differ.
		switch(indice)
		{
			case 0:
				return "Ligne";
			case 1:
				return "Arret_Phy";
			case 2:
				return "Destination";
			default:
				return null;
		}
	}
}
