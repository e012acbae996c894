package fr.pcsoft.wdjava.core.types.collection.traversal;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.ParcoursSource;

/**
 * 
 *         <p>
 *         Un <code>Traversal</code> qui conserve tous les éléments de la source, tels quels.
 *         </p>
 */
class IdentityTraversal extends BaseTraversal {

	IdentityTraversal(ParcoursSource source) {
		super(source);
	}

	@Override
	protected boolean matches(WDObjet object) {
		return true;
	}
}
