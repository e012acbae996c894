package fr.pcsoft.wdjava.core.types.collection.traversal;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.ParcoursSource;

import java.util.HashSet;
import java.util.Set;

/**
 * 
 *         <p>
 *         Un <code>Traversal</code> de filtre ne conservant que les éléments
 *         dont le hashcode figure dans une autre liste.
 *         </p>
 */
class ExceptTraversal extends BaseTraversal {
	final ParcoursSource		excluded;

	private final Set<Integer>	hashCodes	= new HashSet<>();
	private final Set<Integer>	reference	= new HashSet<>();

	@Override
	protected boolean matches(WDObjet object) {
		// on prend le hashcode de l'objet
		// on ne le garde que s'il est présent dans la liste de référence
		final int hashCode = object.getHashCode();
		try {
			if (hashCodes.contains(hashCode)) {
				// on l'enlève de la liste : l'élément n'est conservé qu'une fois
				hashCodes.remove(hashCode);
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw e;
		}
	}

	@Override
	public IWDParcours createParcours(WDObjet sourceParcours, WDObjet variableParcours, WDObjet valeurFin, WDObjet valeurPas, boolean ascending, boolean boucle) {
		hashCodes.clear();
		hashCodes.addAll(reference);
		return super.createParcours(sourceParcours, variableParcours, valeurFin, valeurPas, ascending, boucle);
	}

	ExceptTraversal(ParcoursSource source, final ParcoursSource excluded) throws RuntimeException, Error {
		super(source);
		this.excluded = excluded;
		// on prend tous les éléments de la liste de référence et on enregistre leur
		// hashcode
		final IWDParcours parcours = this.excluded.createParcours(this.excluded.getSourceParcours(), null, null, null, true, false);
		try {
			while (parcours.testParcours()) {
				reference.add(parcours.getVariableParcours().getHashCode());
			}
		} finally {
			parcours.finParcours();
		}
	}

}
