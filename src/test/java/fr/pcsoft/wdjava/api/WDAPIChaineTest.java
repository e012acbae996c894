/*
 * Checks extraitChaine on stop-search lines and paths: ranks count from 1, a sentinel rank gives
 * the last token, and a rank out of range gives an empty string. Also checks space replacement
 * with accent removal and chaineOccurrence.
 */
package fr.pcsoft.wdjava.api;

import static org.junit.Assert.assertEquals;

import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier8;

import org.junit.Test;

public class WDAPIChaineTest
{
	private static String extrait(String s, int rang, String sep)
	{
		return WDAPIChaine.extraitChaine(new WDChaineU(s), rang, new WDChaineU(sep)).getString();
	}

	@Test
	public void extraitChaineCountsFromOneAndGivesTheLastTokenForTheSentinel()
	{
		// une ligne d'arrêt de la recherche : "0//area_id//nom//ville"
		assertEquals("0", extrait("0//12//Jaude//Clermont", 1, "//"));
		assertEquals("Jaude", extrait("0//12//Jaude//Clermont", 3, "//"));
		assertEquals("Clermont", extrait("0//12//Jaude//Clermont", 4, "//"));
		// A trailing separator yields an empty fourth token rather than running off the end.
		assertEquals("", extrait("1//Rue//3.08//", 4, "//"));
		// le rang du code de la mise à jour du réseau : le nom du fichier au bout du chemin
		int dernier = new WDEntier8(-2147483645L).getInt();
		assertEquals("arret_phy.db", extrait("/data/maj/arret_phy.db", dernier, "/"));
		assertEquals("sans_separateur", extrait("sans_separateur", dernier, "/"));
	}

	@Test
	public void extraitChaineOutOfRangeGivesAnEmptyString()
	{
		assertEquals("", extrait("3.08 45.77", 3, " "));
		// Rank 0 lies below the first rank, so it gives an empty string, like rank 3 of a
		// two-token string.
		assertEquals("", extrait("3.08 45.77", 0, " "));
	}

	@Test
	public void theSearchUrlTextLosesItsAccentsAndSpaces()
	{
		// Spaces are replaced before accents are removed, so "è" ends up as a plain "e" next to
		// "%20".
		assertEquals("Gare%20routiere", WDAPIChaine.sansAccent(WDAPIChaine.remplace(new WDChaineU("Gare routière"), new WDChaineU(" "), new WDChaineU("%20"))).getString());
		assertEquals(2, WDAPIChaine.chaineOccurrence(new WDChaineU("0//12//Jaude"), new WDChaineU("//")).getInt());
	}
}
