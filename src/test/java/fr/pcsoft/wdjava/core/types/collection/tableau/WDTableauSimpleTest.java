/*
 * Checks fixed and dynamic arrays: 1-based indexing with bounds errors, two-dimensional allocation
 * and reallocation, adding and inserting followed by traversal, and JSON read into arrays whose
 * element code decides what the elements hold.
 */
package fr.pcsoft.wdjava.core.types.collection.tableau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import fr.pcsoft.wdjava.api.WDAPIVariant;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.ParcoursHelper;
import fr.pcsoft.wdjava.core.parcours.ParcoursSource;
import fr.pcsoft.wdjava.core.parcours.WDParcoursFactory;
import fr.pcsoft.wdjava.core.serialization.json.JsonReader;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;

public class WDTableauSimpleTest
{
	/**
	 * Passes only if r throws WDException; if r returns normally the test fails, and any other
	 * exception propagates.
	 */
	private static void horsLimites(Runnable r)
	{
		try
		{
			r.run();
			fail("indice hors limites accepté");
		}
		catch (WDException e)
		{
			// attendu
		}
	}

	@Test
	public void uneDimensionEnBase1()
	{
		// Three elements, so the valid indexes are 1 to 3 and both 0 and 4 are out of range; an
		// element never set reads as "".
		final WDObjet t = new WDTableauSimple(1, new int[] { 3 }, 0, 16);
		t.get(1).setValeur("a");
		// The index may be either a language object or a Java int.
		t.get(new WDEntier4(3)).setValeur("c");
		assertEquals("a", t.get(1).getString());
		assertEquals("", t.get(2).getString());
		assertEquals("c", t.get(3).getString());
		horsLimites(() -> t.get(0));
		horsLimites(() -> t.get(4));
	}

	@Test
	public void deuxDimensionsAllouees()
	{
		// as gtabVarIndResultat: a dynamic array allocated 70 x 4000 strings
		final WDObjet t = new WDTableauDynamique();
		// A dynamic array stays unallocated until allouerTableau gives it dimensions.
		assertFalse(t.isAllloue());
		t.allouerTableau(2, new int[] { 70, 4000 }, 0, 16);
		// (2, 4000) is in the last column of the 70 × 4000 allocation; one past either bound, as
		// in (71, 1) or (1, 4001), throws.
		t.get(new WDEntier4(2), 4000).setValeur("0//12//Gare");
		assertEquals("0//12//Gare", t.get(2, 4000).getString());
		assertTrue(t.get(new WDEntier4(2), 1).opEgal("", 0));
		assertTrue(t.get(1, 4000).opEgal("", 0));
		horsLimites(() -> t.get(71, 1));
		horsLimites(() -> t.get(1, 4001));
		// Reallocating with the same dimensions clears the earlier contents.
		t.allouerTableau(2, new int[] { 70, 4000 }, 0, 16);
		assertEquals("", t.get(2, 4000).getString());
	}

	@Test
	public void ajoutEtParcours()
	{
		final WDTableauSimple t = new WDTableauSimple(1, new int[] { 0 }, 0, 16);
		t.addElement(new WDChaineU("x"), 0);
		t.addElement(new WDChaineU("y"), 0);
		// Inserting at 1 puts "w" before "x" and "y", so the traversal gives w, x, y.
		t.insertElement(new WDChaineU("w"), new WDEntier4(1), 0);
		assertEquals(3, t.getNbElementTotal());
		final StringBuilder vus = new StringBuilder();
		final IWDParcours p = WDParcoursFactory.pourTout(t, WDParcoursFactory.creerVariableParcours(t), null, null, null, 0, 2);
		try
		{
			while (p.testParcours())
				vus.append(p.getVariableParcours().getString());
		}
		finally
		{
			p.finParcours();
		}
		assertEquals("wxy", vus.toString());
	}

	@Test
	public void elementsDuTypeDeSonCode() throws Exception
	{
		// an array of integers (code 8) holds integers: its sum
		final WDTableauSimple entiers = new WDTableauSimple(1, new int[] { 0 }, 0, 8);
		// Parsing into an existing array fills it with the JSON elements, typed by the array's
		// element code.
		new JsonReader().parse(new WDChaineU("[2,3]"), entiers);
		assertEquals(5, ParcoursHelper.aggregate(entiers, ParcoursSource.MODE_SUM).getInt());
		// an array of variants (code 0), and a variant alone, take JSON scalars
		final WDTableauSimple variants = new WDTableauSimple(1, new int[] { 0 }, 0, 0);
		new JsonReader().parse(new WDChaineU("[5,\"x\"]"), variants);
		assertEquals(5, variants.get(1).getInt());
		assertEquals("x", variants.get(2).getString());
		// jsonVersVariant also accepts a bare scalar, not only an object or an array.
		assertEquals(5, WDAPIVariant.jsonVersVariant(new WDChaineU("5")).getInt());
	}
}
