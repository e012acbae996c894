/*
 * Describes one query over STK_Notifications to the WDJava query layer. initArbre builds its parse
 * tree of Select, From, Where and OrderBy clauses. The other overrides return the resource id,
 * logical name, file name, SQL text and table names of that same query. The tree and the SQL text
 * in getCodeSQLOriginal describe the same query, so a change to one has to be carried into the
 * other. The caller's pLu value selects rows by flag_lu.
 */
package fr.t2c.t2c.wdgen;

import fr.pcsoft.wdjava.database.hf.requete.parsing.EWDOptionRequete;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDDescRequeteWDR;
import fr.pcsoft.wdjava.database.hf.requete.parsing.WDInvalidSQLException;

public class GWDRREQ_Notification extends WDDescRequeteWDR
{
	@Override
	public Requete initArbre() throws WDInvalidSQLException
	{
		// The root is built inside a nested block and returned only once all four clauses have
		// been attached to it in SQL order.
		Requete eltRacine;
		{
			Requete elt = new Requete(1);

			{
				// Six STK_Notifications columns are listed, each aliased to its own column name,
				// and their order fixes the column positions that the INDEX_RUB options in the
				// OrderBy refer to.
				Select elt2 = new Select();
				elt2.setType(1);

				{
					Rubrique elt3 = new Rubrique();
					elt3.setNom("IDSTK_Notifications");
					elt3.setAlias("IDSTK_Notifications");
					elt3.setNomFichier("STK_Notifications");
					elt3.setAliasFichier("STK_Notifications");
					elt2.ajouterElement(elt3);
				}
				{
					Rubrique elt3 = new Rubrique();
					elt3.setNom("Contenu");
					elt3.setAlias("Contenu");
					elt3.setNomFichier("STK_Notifications");
					elt3.setAliasFichier("STK_Notifications");
					elt2.ajouterElement(elt3);
				}
				{
					Rubrique elt3 = new Rubrique();
					elt3.setNom("daten");
					elt3.setAlias("daten");
					elt3.setNomFichier("STK_Notifications");
					elt3.setAliasFichier("STK_Notifications");
					elt2.ajouterElement(elt3);
				}
				{
					Rubrique elt3 = new Rubrique();
					elt3.setNom("flag_lu");
					elt3.setAlias("flag_lu");
					elt3.setNomFichier("STK_Notifications");
					elt3.setAliasFichier("STK_Notifications");
					elt2.ajouterElement(elt3);
				}
				{
					Rubrique elt3 = new Rubrique();
					elt3.setNom("heuren");
					elt3.setAlias("heuren");
					elt3.setNomFichier("STK_Notifications");
					elt3.setAliasFichier("STK_Notifications");
					elt2.ajouterElement(elt3);
				}
				{
					Rubrique elt3 = new Rubrique();
					elt3.setNom("Titre");
					elt3.setAlias("Titre");
					elt3.setNomFichier("STK_Notifications");
					elt3.setAliasFichier("STK_Notifications");
					elt2.ajouterElement(elt3);
				}
				elt.ajouterClause(elt2);
			}
			{
				From elt2 = new From();
				{
					Fichier elt3 = new Fichier();
					elt3.setNom("STK_Notifications");
					elt3.setAlias("STK_Notifications");
					elt2.ajouterElement(elt3);
				}
				elt.ajouterClause(elt2);
			}
			{
				Where elt2 = new Where();
				{
					// A single equality whose operands are added left to right, the flag_lu column
					// and then the pLu parameter. The parameter name matches the {pLu#0}
					// placeholder in getCodeSQLOriginal.
					Expression elt3 = new Expression(9, "=", "STK_Notifications.flag_lu = {pLu}");
					{
						Rubrique elt4 = new Rubrique();
						elt4.setNom("STK_Notifications.flag_lu");
						elt4.setAlias("flag_lu");
						elt4.setNomFichier("STK_Notifications");
						elt4.setAliasFichier("STK_Notifications");
						elt3.ajouterElement(elt4);
					}
					{
						Parametre elt4 = new Parametre();
						elt4.setNom("pLu");
						elt3.ajouterElement(elt4);
					}
					elt2.ajouterElement(elt3);
				}
				elt.ajouterClause(elt2);
			}
			{
				// Sort keys are in priority order, daten first with heuren as tie-breaker, as in
				// ORDER BY daten DESC, heuren DESC in the SQL text.
				OrderBy elt2 = new OrderBy();
				{
					Rubrique elt3 = new Rubrique();
					elt3.setNom("daten");
					elt3.setAlias("daten");
					elt3.setNomFichier("STK_Notifications");
					elt3.setAliasFichier("STK_Notifications");
					elt3.ajouterOption(EWDOptionRequete.TRI, "1");
					// 2 is daten's zero-based position in the Select above (IDSTK_Notifications 0,
					// Contenu 1, daten 2), and heuren below gets 4, so reordering the Select means
					// updating both values.
					elt3.ajouterOption(EWDOptionRequete.INDEX_RUB, "2");
					elt2.ajouterElement(elt3);
				}
				{
					Rubrique elt3 = new Rubrique();
					elt3.setNom("heuren");
					elt3.setAlias("heuren");
					elt3.setNomFichier("STK_Notifications");
					elt3.setAliasFichier("STK_Notifications");
					elt3.ajouterOption(EWDOptionRequete.TRI, "1");
					elt3.ajouterOption(EWDOptionRequete.INDEX_RUB, "4");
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
		// Resource id of the raw query file bundled with the app, whose name getNomFichierWDR
		// returns.
		return fr.t2c.t2c.R.raw.req_notification;
	}

	@Override
	public String getNomLogique() {
		return "REQ_Notification";
	}

	@Override
	public String getNomFichierWDR() {
		return "req_notification";
	}

	@Override
	public String getCodeSQLOriginal() {
		return " SELECT  STK_Notifications.IDSTK_Notifications AS IDSTK_Notifications,\t STK_Notifications.Contenu AS Contenu,\t STK_Notifications.daten AS daten,\t STK_Notifications.flag_lu AS flag_lu,\t STK_Notifications.heuren AS heuren,\t STK_Notifications.Titre AS Titre  FROM  STK_Notifications  WHERE   STK_Notifications.flag_lu = {pLu#0}  ORDER BY  daten DESC,\t heuren DESC";
	}

	@Override
	public String getAliasFichier(int indice)
	{
		// The From lists a single table, so only index 0 maps to a name and every other index
		// returns null.
		switch(indice)
		{
			case 0:
				return "STK_Notifications";
			default:
				return null;
		}
	}

	@Override
	public String getNomFichier(int indice)
	{
		switch(indice)
		{
			case 0:
				return "STK_Notifications";
			default:
				return null;
		}
	}
}
