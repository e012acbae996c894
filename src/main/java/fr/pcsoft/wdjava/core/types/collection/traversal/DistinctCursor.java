/*
 * Walks two sources one after the other as one walk, yielding only the elements that the
 * traversal's matches accepts, each passed through transform. testParcours is the only method that
 * advances. getVariableParcours and getElementCourant return the last accepted value. The
 * constructor opens both inner walks, and the other methods finish, reset and release them
 * together.
 */
package fr.pcsoft.wdjava.core.types.collection.traversal;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.ParcoursSource;

/**
 * 
 *         <p>
 *         Le curseur d'un <code>DistinctTraversal</code> : parcourt la première source puis la seconde, en ne
 *         conservant que les éléments acceptés par le filtre.
 *         </p>
 */
class DistinctCursor implements IWDParcours {
	final DistinctTraversal			traversal;
	final boolean					ascending;
	final boolean					boucle;
	private IWDParcours				premier;
	private IWDParcours				second;
	private IWDParcours				courant;
	private WDObjet					current;
	/**
	 * Counts only accepted elements, so skipped ones do not raise it.
	 */
	private int						index;

	DistinctCursor(final DistinctTraversal traversal, WDObjet source, WDObjet variableParcours, WDObjet valeurFin, WDObjet valeurPas, boolean ascending, boolean boucle) {
		this.traversal = traversal;
		this.ascending = ascending;
		this.boucle = boucle;
		premier = ouvrir(traversal.parcourable1);
		second = ouvrir(traversal.parcourable2);
		courant = premier;
	}

	private IWDParcours ouvrir(ParcoursSource source) {
		// Each source gets its own source value and no variable, end or step; only the direction
		// and loop flag are passed on.
		return source.createParcours(source.getSourceParcours(), null, null, null, ascending, boucle);
	}

	@Override
	public boolean testParcours() {
		while (courant != null) {
			while (courant.testParcours()) {
				final WDObjet element = courant.getVariableParcours();
				if (traversal.matches(element)) {
					current = traversal.transform(element);
					index++;
					return true;
				}
			}
			// When the first walk runs out the second takes over. After the second, null ends the
			// walk and later calls return false.
			courant = courant == premier ? second : null;
		}
		return false;
	}

	@Override
	public WDObjet getVariableParcours() {
		return current;
	}

	@Override
	public void finParcours() {
		premier.finParcours();
		second.finParcours();
	}

	@Override
	public void reset() {
		premier.reset();
		second.reset();
		courant = premier;
		current = null;
		index = 0;
	}

	@Override
	public void release() {
		premier.release();
		second.release();
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public Object getElementCourant() {
		return current;
	}

	@Override
	public WDObjet getSource() {
		return traversal;
	}
}
