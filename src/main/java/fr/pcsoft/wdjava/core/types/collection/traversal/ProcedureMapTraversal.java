package fr.pcsoft.wdjava.core.types.collection.traversal;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDProcedureRef;
import fr.pcsoft.wdjava.core.parcours.ParcoursSource;

/**
 * 
 *         <p>
 *         Un <code>Traversal</code> de filtre via une procédure d'appel qui va
 *         également transformer une valeur.
 *         </p>
 */
class ProcedureMapTraversal extends BaseTraversal {
	final WDProcedureRef		procedure;
	private final WDCallback	callback;

	ProcedureMapTraversal(ParcoursSource source, final WDProcedureRef procedure) {
		super(source);
		this.procedure = procedure;
		callback = WDCallback.create(this.procedure, -1, true);
	}

	@Override
	protected WDObjet transform(WDObjet object) {
		// on renvoie ce que renvoie la procédure
		return callback.execute(new WDObjet[] {object});
	}

	@Override
	protected boolean matches(WDObjet object) {
		// tous les éléments sont conservés
		return true;
	}

}
