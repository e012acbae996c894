/*
 * Checks tableauChercheParProcedure in mode 2 from a start index, calling a procedure of a
 * collection registered by its class, so the procedure is named collection.procedure and called as
 * a static method. Also checks that tableauCherche returns -1 for an absent value and after
 * supprimeTout.
 */
package fr.pcsoft.wdjava.api;

import static org.junit.Assert.assertEquals;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class WDAPITableauTest
{
	/** Une collection de procédures, enregistrée par sa classe : procédures statiques. */
	public static class Collection
	{
		public static WDObjet fWD_rechercheArret(WDObjet arret, WDObjet texte)
		{
			// The match is substring containment, so "Jaude Nord" matches "Jaude" as well.
			return new WDBooleen(arret.getString().contains(texte.getString()));
		}
	}

	@Test
	public void theMode2SearchByProcedureGoesOnAfterEachFoundIndexAndEnds()
	{
		new WDProjet()
		{
			{
				ajouterElement("COL_ProcéduresTest", Collection.class);
			}

			@Override
			public String getNomAPK()
			{
				return "test";
			}
		};
		WDObjet arrets = new WDTableauSimple(1, new int[] { 0 }, 0, 16);
		for (String nom : new String[] { "Jaude", "Gare", "Jaude Nord" })
			WDAPITableau.tableauAjoute(arrets, new WDChaineU(nom));

		// la boucle de la recherche des arrêts : chaque appel repart après l'indice trouvé (bornée ici : une recherche qui
		// reprendrait à l'indice trouvé le rendrait sans fin)
		List<Integer> trouves = new ArrayList<Integer>();
		WDChaineU procedure = new WDChaineU("COL_ProcéduresTest.rechercheArret");
		WDChaineU texte = new WDChaineU("Jaude");
		// Indices are 1-based. From 0 the search finds "Jaude" at 1; restarting after 1, it finds
		// "Jaude Nord" at 3. Restarting after 3 gives no positive index, so the loop ends with the
		// list [1, 3].
		int i = WDAPITableau.tableauChercheParProcedure(arrets, procedure, 2, 0, texte).getInt();
		while (i > 0 && trouves.size() < 5)
		{
			trouves.add(i);
			i = WDAPITableau.tableauChercheParProcedure(arrets, procedure, 2, i, texte).getInt();
		}
		assertEquals(Arrays.asList(1, 3), trouves);

		// "Gare" is found at index 2. "Lycée" is absent, so -1.
		assertEquals(2, WDAPITableau.tableauCherche(arrets, 2, new WDObjet[] { new WDChaineU("Gare") }).getInt());
		assertEquals(-1, WDAPITableau.tableauCherche(arrets, 2, new WDObjet[] { new WDChaineU("Lycée") }).getInt());
		WDAPICollection.supprimeTout(arrets);
		// supprimeTout empties the array, so even "Gare" now gives -1.
		assertEquals(-1, WDAPITableau.tableauCherche(arrets, 2, new WDObjet[] { new WDChaineU("Gare") }).getInt());
	}
}
