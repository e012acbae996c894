package fr.pcsoft.wdjava.core.types.collection.traversal;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.ParcoursSource;

import java.util.HashSet;
import java.util.Set;

/**
 * 
 *         <p>
 *         Un <code>Traversal</code> de filtre appliquant un filtre distinct (ou
 *         non) par un hashcode.
 *         </p>
 */
class DistinctTraversal extends BaseTraversal {
	final ParcoursSource		parcourable1;
	final ParcoursSource		parcourable2;
	final boolean				allowDuplicate;

	private final Set<Integer>	hashCodes	= new HashSet<>();

	@Override
	protected boolean matches(WDObjet object) {
		if (allowDuplicate) {
			// on est en mode autorisant les doublons : tous les éléments sont conservés
			return true;
		} else {
			// on prend le hashcode de l'objet
			// on l'ajoute dans la liste et on garde l'élément s'il n'est pas déjà présent
			final int hashCode = object.getHashCode();
			if (!hashCodes.contains(hashCode)) {
				hashCodes.add(hashCode);
				return true;
			}
			return false;
		}
	}

	@Override
	public IWDParcours createParcours(WDObjet sourceParcours, WDObjet variableParcours, WDObjet valeurFin, WDObjet valeurPas, boolean ascending, boolean boucle) {
		hashCodes.clear();
		return new DistinctCursor(this, sourceParcours, variableParcours, valeurFin, valeurPas, ascending, boucle);
	}

	DistinctTraversal(final ParcoursSource source, final ParcoursSource parcourable1, final ParcoursSource parcourable2, final boolean allowDuplicate) {
		super(source);
		this.parcourable1 = parcourable1;
		this.parcourable2 = parcourable2;
		this.allowDuplicate = allowDuplicate;
	}

}
