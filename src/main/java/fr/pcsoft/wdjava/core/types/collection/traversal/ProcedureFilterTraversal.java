package fr.pcsoft.wdjava.core.types.collection.traversal;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDProcedureRef;
import fr.pcsoft.wdjava.core.parcours.ParcoursSource;

/**
 * 
 *         <p>
 *         Un <code>Traversal</code> de filtre via une procédure d'appel.
 *         </p>
 */
class ProcedureFilterTraversal extends BaseTraversal {
	final WDProcedureRef		procedure;
	private final WDCallback	callback;

	@Override
	protected boolean matches(WDObjet object) {
		// on appelle la procédure avec la valeur de l'objet courant
		final WDObjet wdObjet = callback.execute(new WDObjet[] {object});
		// on ne garde que les éléments dont la procédure renvoie true
		return (wdObjet != null && !wdObjet.isVoid()) && wdObjet.getBoolean();
	}

	ProcedureFilterTraversal(ParcoursSource source, final WDProcedureRef procedure) {
		super(source);
		this.procedure = procedure;
		callback = WDCallback.create(this.procedure, -1, true);
	}

}
