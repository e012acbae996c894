package fr.pcsoft.wdjava.core.parcours;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.impl.CollectionParcours;
import fr.pcsoft.wdjava.core.types.WDVariant;
import fr.pcsoft.wdjava.core.types.collection.IWDCollection;

/**
 * Crée le curseur d'une boucle POUR TOUT sur un tableau, un variant ou une collection.
 */
public final class WDParcoursFactory
{
	private WDParcoursFactory()
	{
	}

	/**
	 * @param source objet parcouru
	 * @param variable variable de parcours (voir creerVariableParcours), ou null pour recevoir les éléments
	 *            eux-mêmes
	 * @param variableIndice variable recevant l'indice, ou null
	 * @param valeurFin valeur de fin, ou null
	 * @param valeurPas pas, ou null
	 * @param options 0 pour un parcours croissant
	 * @param mode mode du parcours généré (sans effet ici)
	 */
	public static IWDParcours pourTout(WDObjet source, WDObjet variable, WDObjet variableIndice, WDObjet valeurFin, WDObjet valeurPas, int options, int mode)
	{
		final ParcoursSource ps = source.checkType(ParcoursSource.class);
		if (ps != null)
			return ps.createParcours(ps.getSourceParcours(), variable, valeurFin, valeurPas, options == 0, false);
		final IWDCollection collection = source.checkType(IWDCollection.class);
		if (collection != null)
			return new CollectionParcours(collection, source, variable, valeurFin, options == 0, false);
		WDErreurManager.raiseError("Le type " + source.getNomType() + " ne peut pas être parcouru");
		return null;
	}

	/**
	 * @return une variable de parcours pour la source : un variant, qui reçoit chaque élément (par référence pour
	 *         un objet, par copie pour une valeur simple)
	 */
	public static WDObjet creerVariableParcours(WDObjet source)
	{
		return new WDVariant();
	}
}
