/*
 * Checks traversal of a string cut by a separator: each piece between the CRLF separators is given
 * in turn to the loop variable, and an empty string yields no iteration at all.
 */
package fr.pcsoft.wdjava.core.parcours.chaine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.types.WDChaineU;

public class WDParcoursSousChaineTest
{
	@Test
	public void pourToutChaineSepareeParUnRetourChariot()
	{
		// as the list of extracted files in FEN_MAJ_Reseau
		final WDChaineU liste = new WDChaineU("/maj/arret_phy.db\r\n/maj/ligne.db\r\n/maj/ReseauT2C.zip");
		final StringBuilder vus = new StringBuilder();
		// The separator is the two-character "\r\n", and the pieces come out without it.
		final IWDParcours p = WDParcoursSousChaine.pourTout(new WDChaineU(), null, null, liste, "\r\n", 2);
		try
		{
			while (p.testParcours())
				vus.append('[').append(p.getVariableParcours().getString()).append(']');
		}
		finally
		{
			p.finParcours();
		}
		assertEquals("[/maj/arret_phy.db][/maj/ligne.db][/maj/ReseauT2C.zip]", vus.toString());
		// An empty source gives no piece at all rather than one empty piece.
		assertFalse(WDParcoursSousChaine.pourTout(new WDChaineU(), null, null, new WDChaineU(""), "\r\n", 2).testParcours());
	}
}
