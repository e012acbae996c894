/*
 * Checks the aggregate helpers (sum, average, min, max) over an integer array. It also checks the
 * procedure-driven helpers fold, anyMatch and forEach, with the procedures written as lambdas over
 * their argument array.
 */
package fr.pcsoft.wdjava.core.parcours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fr.pcsoft.wdjava.core.WDProcedureRef;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;
import fr.pcsoft.wdjava.core.types.collection.traversal.TraversalFactoryTest;

public class ParcoursHelperTest
{
	@Test
	public void agregats()
	{
		final WDTableauSimple t = TraversalFactoryTest.entiers(4, 1, 7);
		assertEquals(12, ParcoursHelper.aggregate(t, ParcoursSource.MODE_SUM).getInt());
		// The average of 4, 1 and 7 is 12 / 3 = 4, which prints as "4" with no fraction.
		assertEquals("4", ParcoursHelper.aggregate(t, ParcoursSource.MODE_AVERAGE).getString());
		assertEquals(1, ParcoursHelper.aggregate(t, ParcoursSource.MODE_MIN).getInt());
		assertEquals(7, ParcoursHelper.aggregate(t, ParcoursSource.MODE_MAX).getInt());
		// the sum of nothing is the elements' default value
		assertEquals(0, ParcoursHelper.aggregate(TraversalFactoryTest.entiers(), ParcoursSource.MODE_SUM).getInt());
	}

	@Test
	public void foldAnyAll()
	{
		final WDTableauSimple t = TraversalFactoryTest.entiers(1, 2, 3);
		final WDProcedureRef somme = p -> p[0].opPlus(p[1]);
		// fold passes the element as p[0] and the accumulator as p[1], starting from 10: 10 + 1 +
		// 2 + 3 = 16.
		assertEquals(16, ParcoursHelper.fold(t, somme, new WDEntier4(10)).getInt());
		final WDProcedureRef positif = p -> new WDBooleen(p[0].getInt() > 0);
		final WDProcedureRef grand = p -> new WDBooleen(p[0].getInt() > 2);
		// With the last flag true, every element must match: all are > 0, but not all are > 2.
		// With false, one match is enough (3 > 2), and a procedure that always returns false
		// matches none.
		assertTrue(ParcoursHelper.anyMatch(t, positif, true, true));
		assertFalse(ParcoursHelper.anyMatch(t, grand, true, true));
		assertTrue(ParcoursHelper.anyMatch(t, grand, true, false));
		assertFalse(ParcoursHelper.anyMatch(t, p -> new WDBooleen(false), true, false));
		final StringBuilder vus = new StringBuilder();
		// forEach ignores the procedure's result, so the lambda returns null; the elements arrive
		// in the order 1, 2, 3.
		ParcoursHelper.forEach(t, p -> {
			vus.append(p[0].getString());
			return null;
		});
		assertEquals("123", vus.toString());
	}
}
