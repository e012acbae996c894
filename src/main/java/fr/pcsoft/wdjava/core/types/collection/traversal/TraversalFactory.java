package fr.pcsoft.wdjava.core.types.collection.traversal;

import fr.pcsoft.wdjava.core.WDProcedureRef;
import fr.pcsoft.wdjava.core.parcours.ParcoursSource;

/**
 * 
 *         <p>
 *         Classe de fabrique de <code>Traversal</code> en proposant des
 *         filtres applicable sur une source parcouable.
 *         </p>
 */
public class TraversalFactory {
	/**
	 * Fabrique un filtre à partir d'une procédure appelée pour chaque élément de
	 * la source parcourable : seuls les éléments pour lesquels elle renvoie vrai
	 * sont conservés.
	 * 
	 * @param source    La source parcourables.
	 * @param procedure La procédure à appeler pour chaque élément de la source.
	 * @return Le <code>Traversal</code> instance.
	 */
	public static BaseTraversal filterWithProcedure(final ParcoursSource source, final WDProcedureRef procedure) {
		return new ProcedureFilterTraversal(source, procedure);
	}

	/**
	 * Fabrique un filtre qui, sauf si les doublons sont autorisés, ne conserve
	 * qu'un élément par hashcode.
	 * 
	 * @param source         Le premier parcourable.
	 * @param secondSource   Le second parcourable, celui qui est parcouru.
	 * @param allowDuplicate <code>true</code> si les doublons sont conservés.
	 * @return Le <code>Traversal</code> de filtrage instance.
	 */
	public static BaseTraversal distinct(final ParcoursSource source, final ParcoursSource secondSource,
			final boolean allowDuplicate) {
		return new DistinctTraversal(secondSource, source, secondSource, allowDuplicate);
	}

	/**
	 * Fabrique un <code>Traversal</code> sur la source.
	 * 
	 * @param source La seule et unique source.
	 * @return Le <code>Traversal</code> instance.
	 */
	public static BaseTraversal identity(final ParcoursSource source) {
		return new IdentityTraversal(source);
	}

	/**
	 * Fabrique un filtre à partir d'une procédure qui est appelée pour chaque
	 * éléments de la source parcourable afin de générer la nouvelle valeur de
	 * l'élément.
	 * 
	 * @param source    La source parcourables.
	 * @param procedure La procédure à appeler pour chaque élément de la source.
	 * @return Le <code>Traversal</code> instance.
	 */
	public static BaseTraversal mapWithProcedure(final ParcoursSource source, final WDProcedureRef procedure) {
		return new ProcedureMapTraversal(source, procedure);
	}

	/**
	 * Fabrique un filtre ne conservant de la source que les éléments dont le
	 * hashcode figure dans l'autre parcourable, une seule fois chacun.
	 * 
	 * @param excluded Le parcourable de référence.
	 * @param source   La source parcourue.
	 * @return Le <code>Traversal</code> de filtrage instance.
	 */
	public static BaseTraversal except(final ParcoursSource excluded, final ParcoursSource source) {
		return new ExceptTraversal(source, excluded);
	}
}
