/*
 * Checks CollectionParcours over small IWDCollection stubs. It covers forward and backward order
 * with 1-based indexes, and a source of references whose traversal variable receives the objects
 * referred to. The stubs are 0-based, since getElementByIndice indexes a Java array, while
 * getIndex reports 1-based positions.
 */
package fr.pcsoft.wdjava.core.parcours.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDReference;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDVariant;
import fr.pcsoft.wdjava.core.types.collection.IWDCollection;

public class CollectionParcoursTest
{
	static final IWDCollection COLLECTION = new IWDCollection()
	{
		final WDObjet[] elements = { new WDChaineU("a"), new WDChaineU("b"), new WDChaineU("c") };

		// Called with 0 to 2; any other index throws ArrayIndexOutOfBoundsException.
		public WDObjet getElementByIndice(long indice)
		{
			return elements[(int) indice];
		}

		public long getNbElementTotal()
		{
			return elements.length;
		}
	};

	/**
	 * Appends the index and the value at each step, and ends the traversal in finally even when a
	 * read throws.
	 */
	static String parcourir(CollectionParcours p)
	{
		final StringBuilder s = new StringBuilder();
		try
		{
			while (p.testParcours())
				s.append(p.getIndex()).append(p.getVariableParcours().getString());
		}
		finally
		{
			p.finParcours();
		}
		return s.toString();
	}

	@Test
	public void pourToutCroissantEtDecroissant()
	{
		// The fifth argument sets the direction: true gives 1a2b3c and false gives 3c2b1a, with
		// each index still giving the element's own position.
		assertEquals("1a2b3c", parcourir(new CollectionParcours(COLLECTION, null, new WDChaineU(), null, true, false)));
		assertEquals("3c2b1a", parcourir(new CollectionParcours(COLLECTION, null, null, null, false, false)));
	}

	@Test
	public void sourceReference()
	{
		// a reference source: the variable receives the object each element refers to
		final IWDCollection refs = new IWDCollection()
		{
			public WDObjet getElementByIndice(long indice)
			{
				// Each call builds a new reference whose text holds the 0-based index requested,
				// so "r0" comes first.
				return new WDReference(new WDChaineU("r" + indice));
			}

			public long getNbElementTotal()
			{
				return 2;
			}
		};
		// The variable receives the texts "r0" and "r1", not the references themselves.
		assertEquals("1r02r1", parcourir(new CollectionParcours(refs, new WDReference(null), new WDVariant(), null, true, false)));
	}
}
