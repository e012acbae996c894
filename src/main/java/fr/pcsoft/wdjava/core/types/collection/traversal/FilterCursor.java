/*
 * Runs a filtered pass over a traversal's source. It opens the source's own cursor with the same
 * bounds, step, direction and loop flag. testParcours then pulls elements until the traversal's
 * matches accepts one, and stores transform's result as the current value. Index, current element,
 * reset and end calls go straight to the inner cursor; release drops that cursor, so it must be
 * the last call.
 */
package fr.pcsoft.wdjava.core.types.collection.traversal;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;

/**
 * 
 *         <p>
 *         Le curseur parcourant une source en appliquant un filtre
 *         <code>Traversal</code>.
 *         </p>
 */
class FilterCursor implements IWDParcours {
	final BaseTraversal				traversal;
	final WDObjet					sourceParcours;
	final WDObjet					variableParcours;
	final WDObjet					valeurFin;
	final WDObjet					valeurPas;
	final boolean					ascending;
	final boolean					boucle;
	private IWDParcours				source;
	private WDObjet					current;

	@Override
	public WDObjet getSource() {
		return source.getSource();
	}

	@Override
	public boolean testParcours() {
		boolean found = false;
		// matches runs once per inner element, so the hashcode sets of the distinct and except
		// traversals see each element once; false means the inner cursor ran out.
		while (!found && source.testParcours()) {
			final WDObjet curElement = source.getVariableParcours();
			if (traversal.matches(curElement)) {
				current = traversal.transform(curElement);
				found = true;
			}
		}
		return found;
	}

	FilterCursor(final BaseTraversal traversal, WDObjet sourceParcours, WDObjet variableParcours, WDObjet valeurFin, WDObjet valeurPas, boolean ascending, boolean boucle) {
		this.traversal = traversal;
		this.sourceParcours = sourceParcours;
		this.variableParcours = variableParcours;
		this.valeurFin = valeurFin;
		this.valeurPas = valeurPas;
		this.ascending = ascending;
		this.boucle = boucle;
		// Opened here, so the traversal must not yet be released, since BaseTraversal.release
		// nulls its source.
		this.source = this.traversal.source.createParcours(this.sourceParcours, this.variableParcours, this.valeurFin, this.valeurPas, this.ascending, this.boucle);
		this.current = null;
	}

	@Override
	public void release() {
		final IWDParcours curSource = this.source;
		if (curSource != null) {
			curSource.release();
			this.source = null;
		}
	}

	@Override
	public int getIndex() {
		return source.getIndex();
	}

	@Override
	public Object getElementCourant() {
		// Taken from the inner cursor, so it skips transform, unlike getVariableParcours.
		return source.getElementCourant();
	}

	@Override
	public void finParcours() {
		source.finParcours();
	}

	@Override
	public WDObjet getVariableParcours() {
		// on retourne l'élément courant
		return current;
	}

	@Override
	public void reset() {
		source.reset();
	}

}
