/*
 * Exercises the dynamic value types: text and number conversions, how + chooses between addition
 * and concatenation, arithmetic including overflow and division by zero, comparisons with an
 * options flag, and the errors raised when reading an empty result or a non-allocated object. Each
 * assertion pins one conversion rule of the runtime types.
 */
package fr.pcsoft.wdjava.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDEntier8;
import fr.pcsoft.wdjava.core.types.WDReel;
import fr.pcsoft.wdjava.core.types.WDVariant;
import fr.pcsoft.wdjava.core.types.WDVoid;

public class WDObjetTest
{
	@Test
	public void conversionsEntreTexteEtNombres()
	{
		// Surrounding spaces are ignored, non-numeric text reads as 0, and a comma is accepted as
		// the decimal separator, so "3,5" gives 3.5.
		assertEquals(12, new WDChaineU(" 12 ").getInt());
		assertEquals(0, new WDChaineU("abc").getInt());
		assertEquals(3.5, new WDChaineU("3,5").getDouble(), 0);
		// A real with no fractional part prints without ".0", and true prints as "1".
		assertEquals("3", new WDReel(3.0).getString());
		assertEquals("45.77", new WDReel(45.77).getString());
		assertEquals("1", new WDBooleen(true).getString());
		WDObjet entier = new WDEntier4();
		entier.setValeur("42");
		assertEquals(42, entier.getInt());
		// Assigning 7.9 to an integer truncates it, giving "7" rather than "8".
		entier.setValeur(new WDReel(7.9));
		assertEquals("7", entier.getString());
	}

	@Test
	public void additionEtConcatenation()
	{
		// a string on the left concatenates, as in "0//" + idrcs
		assertEquals("0//5", new WDChaineU("0//").opPlus(new WDEntier4(5)).getString());
		// With an integer on the left, numeric text is added (2 + "3" = 5) but non-numeric text is
		// concatenated (2 + "abc" = "2abc").
		assertEquals("5", new WDEntier4(2).opPlus(new WDChaineU("3")).getString());
		assertEquals("2abc", new WDEntier4(2).opPlus("abc").getString());
		// an empty variant takes the type of what is added to it
		assertEquals("x", new WDVariant().opPlus("x").getString());
		assertEquals(3, new WDVariant().opPlus(3).getInt());
		// Integer.MAX_VALUE + 1 does not wrap to a negative value; the result is widened to an
		// 8-byte integer holding 2147483648.
		WDObjet gros = new WDEntier4(Integer.MAX_VALUE).opPlus(1);
		assertTrue(gros instanceof WDEntier8);
		assertEquals(2147483648L, gros.getLong());
	}

	@Test
	public void autresOperations()
	{
		// 100 × 1.4 prints "140", and 5 / 2 gives the real 2.5 rather than the integer 2.
		assertEquals("140", new WDEntier4(100).opMult(1.4).getString());
		assertEquals(16, new WDEntier4(21).opMoins(new WDEntier4(5)).getInt());
		assertEquals("2.5", new WDEntier4(5).opDiv(2).getString());
		WDObjet i = new WDEntier4(1);
		i.opInc();
		assertEquals(2, i.getInt());
		WDObjet v = new WDVariant();
		// opInc on a variant increments the number it holds, so 4 becomes 5.
		v.setValeur(4);
		v.opInc();
		assertEquals(5, v.getInt());
		try
		{
			new WDEntier4(1).opDiv(0);
			// Reached only if opDiv(0) returns normally, which turns a missing exception into a
			// failure.
			throw new AssertionError();
		}
		catch (WDException e)
		{
			// division by 0 is a language error
		}
	}

	@Test
	public void comparaisonsAvecOptions()
	{
		// a number and its text are equal (a header row "1" against 1)
		assertTrue(new WDChaineU("1").opEgal(1, 0));
		assertFalse(new WDChaineU("1").opDiff(1));
		assertTrue(new WDEntier4(51).opSup(50));
		assertTrue(new WDChaineU("51").opSup(50));
		assertTrue(new WDEntier4(69).opSupEgal(69));
		// strings compare as text, not as numbers
		assertTrue(new WDChaineU("63000").opDiff("63"));
		assertFalse(new WDChaineU("Abc").opEgal(" abc ", 0));
		assertTrue(new WDChaineU("Abc").opEgal(" abc ", 1));
		assertTrue(new WDChaineU("Rhône").opEgal("rhone", 1));
		assertTrue(new WDBooleen(true).opEgal(true, 0));
		// an empty variant equals both "" and 0
		assertTrue(new WDVariant().opEgal("", 0));
		assertTrue(new WDVariant().opEgal(0, 0));
		// An empty variant differs from the text "0" but not from "".
		assertTrue(new WDVariant().opDiff("0") && !new WDVariant().opDiff(""));
	}

	@Test(expected = WDException.class)
	public void lireUnResultatVideEstUneErreur()
	{
		// Reading a value from a void result throws instead of giving "".
		new WDVoid("proc").getString();
	}

	@Test(expected = WDException.class)
	public void objetNonAlloue()
	{
		// Member access on the shared non-allocated reference throws.
		WDVarNonAllouee.ref.get("membre");
	}
}
