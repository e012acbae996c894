package fr.t2c.t2c.wdgen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.types.WDChaineU;

import org.junit.Test;

/**
 * COL_ProcéduresGlobales.recherchearretGlobal: a stop matches when its name holds the typed text, whatever the case and
 * the accents.
 */
public class RechercheArretGlobalTest
{
	private static boolean trouve(String nomArret, String texte)
	{
		GWDCSTStructArret arret = new GWDCSTStructArret();
		arret.mWD_sNomArret.setValeur(nomArret);
		arret.mWD_Nomville.setValeur("Clermont-Ferrand");
		return GWDCPCOL_ProceduresGlobales.fWD_recherchearretGlobal(arret, new WDChaineU(texte)).getBoolean();
	}

	@Test
	public void nameHoldsTheTextWhateverCaseAndAccents()
	{
		assertTrue(trouve("Place de Jaude", "jaude"));
		assertTrue(trouve("Hôtel de Ville", "HOTEL DE"));
		assertTrue(trouve("Gare SNCF", "garé"));
		assertFalse(trouve("Place de Jaude", "Delille"));
		// the town is not searched
		assertFalse(trouve("Place de Jaude", "Clermont"));
	}
}
