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
	final WDObjet					variableParcours;
	final WDObjet					key;
	final WDObjet					counter;
	final WDObjet					filter;
	final boolean					ascending;
	final boolean					byValue;
	private IWDParcours				source;
	private WDObjet					current;

	@Override
	public WDObjet getSource() {
		return source.getSource();
	}

	@Override
	public boolean testParcours() {
		boolean found = false;
		while (!found && source.testParcours()) {
			final WDObjet curElement = source.getVariableParcours();
			if (traversal.matches(curElement)) {
				current = traversal.transform(curElement);
				found = true;
			}
		}
		return found;
	}

	FilterCursor(final BaseTraversal source, WDObjet variableParcours, WDObjet key, WDObjet counter, WDObjet filter, boolean ascending, boolean byValue) {
		this.traversal = source;
		this.variableParcours = variableParcours;
		this.key = key;
		this.counter = counter;
		this.filter = filter;
		this.ascending = ascending;
		this.byValue = byValue;
		this.source = this.traversal.source.createParcours(this.variableParcours, this.key, this.counter, this.filter, this.ascending, this.byValue);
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
