/*
 * Checks the views built by TraversalFactory (filter, map, identity, distinct and except), each
 * walked twice through its own createParcours to show it gives the same elements again. entiers
 * builds the integer arrays that ParcoursHelperTest also uses.
 */
package fr.pcsoft.wdjava.core.types.collection.traversal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDProcedureRef;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.ParcoursSource;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

public class TraversalFactoryTest
{
	/**
	 * Builds an empty one-dimensional array with a WDEntier4 allocator and appends the values in
	 * order; with no values it stays empty, which gives ParcoursHelperTest its sum of nothing.
	 */
	public static WDTableauSimple entiers(int... valeurs)
	{
		final WDTableauSimple t = new WDTableauSimple(1, new int[] { 0 }, 0, new fr.pcsoft.wdjava.core.allocation.IWDAllocateur()
		{
			public WDObjet creerInstance()
			{
				return new WDEntier4();
			}

			public Class getClasseWD()
			{
				return WDEntier4.class;
			}

			public int getTypeWL()
			{
				return 0;
			}

			public boolean isDynamique()
			{
				return false;
			}
		});
		for (int v : valeurs)
			t.addElement(new WDEntier4(v), 0);
		return t;
	}

	/**
	 * The elements of a view, read twice: a view gives the same elements each time it is walked.
	 */
	static String elements(ParcoursSource vue)
	{
		final StringBuilder s = new StringBuilder();
		// Two passes separated by "|" show whether a second walk yields the same elements as the
		// first.
		for (int fois = 0; fois < 2; fois++)
		{
			// Each pass takes a new traversal from the view's own source, and true gives forward
			// order.
			final IWDParcours p = vue.createParcours(vue.getSourceParcours(), null, null, null, true, false);
			try
			{
				while (p.testParcours())
					s.append(p.getVariableParcours().getString()).append(' ');
			}
			finally
			{
				p.finParcours();
			}
			s.append('|');
		}
		return s.toString();
	}

	@Test
	public void vuesFiltreeTransformeeEtIdentite()
	{
		final WDTableauSimple t = entiers(1, 2, 3, 4);
		final WDProcedureRef pair = p -> new WDBooleen(p[0].getInt() % 2 == 0);
		final WDProcedureRef carre = p -> new WDEntier4(p[0].getInt() * p[0].getInt());
		// The filter keeps 2 and 4, the map turns 1 2 3 4 into their squares, and identity passes
		// them unchanged.
		assertEquals("2 4 |2 4 |", elements(TraversalFactory.filterWithProcedure(t, pair)));
		assertEquals("1 4 9 16 |1 4 9 16 |", elements(TraversalFactory.mapWithProcedure(t, carre)));
		assertEquals("1 2 3 4 |1 2 3 4 |", elements(TraversalFactory.identity(t)));
		// views compose: the squares of the even elements
		assertEquals("4 16 |4 16 |", elements(TraversalFactory.mapWithProcedure(TraversalFactory.filterWithProcedure(t, pair), carre)));
	}

	@Test
	public void vuesDistinctEtExcept()
	{
		final WDTableauSimple a = entiers(1, 2, 2, 3), b = entiers(3, 4);
		// distinct walks the first source then the second, one element per value
		assertEquals("1 2 3 4 |1 2 3 4 |", elements(TraversalFactory.distinct(a, b, false)));
		// With true, duplicates are kept, so all six elements of both sources come out in order.
		assertEquals("1 2 2 3 3 4 |1 2 2 3 3 4 |", elements(TraversalFactory.distinct(a, b, true)));
		// except keeps, once each, the elements whose value is in the reference source
		final BaseTraversal sauf = TraversalFactory.except(b, entiers(1, 3, 4, 4));
		final StringBuilder s = new StringBuilder();
		final IWDParcours p = sauf.createParcours(sauf.getSourceParcours(), null, null, null, true, false);
		while (p.testParcours())
			s.append(p.getVariableParcours().getString()).append(' ');
		// Walked only once here; exceptParcouruDeuxFois checks the second walk.
		p.finParcours();
		assertEquals("3 4 ", s.toString());
	}

	@Test
	public void exceptParcouruDeuxFois()
	{
		assertEquals("3 4 |3 4 |", elements(TraversalFactory.except(entiers(3, 4), entiers(1, 3, 4, 4))));
	}
}
