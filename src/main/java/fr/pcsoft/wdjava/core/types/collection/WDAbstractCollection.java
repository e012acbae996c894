package fr.pcsoft.wdjava.core.types.collection;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDProcedureRef;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.ParcoursSource;
import fr.pcsoft.wdjava.core.types.WDEntier8;

/**
 * Base des collections du langage (tableaux, listes d'entités) : éléments en base 1, ajout, insertion,
 * suppression, tri, parcours.
 */
public abstract class WDAbstractCollection extends WDObjet implements IWDCollection, ParcoursSource
{
	/**
	 * Option d'ajout ou d'insertion : l'élément est mis tel quel dans la collection, sans copie.
	 */
	public static final int PAR_REFERENCE = 1;

	/**
	 * Ajoute un élément à la fin.
	 * 
	 * @return l'indice (base 1) de l'élément ajouté
	 */
	public abstract WDObjet addElement(WDObjet element, int mode);

	/**
	 * Insère un élément à l'indice donné (base 1).
	 */
	public abstract void insertElement(WDObjet element, WDObjet indice, int mode);

	/**
	 * Insère des éléments à partir de l'indice donné (base 1).
	 * 
	 * @return le nombre d'éléments insérés
	 */
	public abstract int insertAll(int indice, WDObjet[] valeurs);

	/**
	 * Supprime l'élément d'indice donné (base 1).
	 * 
	 * @return le nombre d'éléments supprimés
	 */
	public abstract int removeElement(WDObjet indice);

	public abstract void removeAll();

	public abstract void moveElement(int depuis, int vers);

	public abstract void swapElements(int indice1, int indice2);

	/**
	 * Trie la collection : par la procédure de comparaison si elle est donnée, sinon par valeur.
	 */
	public abstract void sort(int options, WDProcedureRef comparaison);

	public abstract void reverse();

	public abstract void shuffle();

	public abstract Class getElementClass();

	/**
	 * @return le code du type des éléments
	 */
	public abstract int getTypeElement();

	public abstract boolean isTypedCollection();

	/**
	 * Remplace des éléments (supprime puis insère), par la procédure donnée.
	 */
	public int spliceElements(WDProcedureRef procedure, int debut, int nbASupprimer, WDObjet[] valeurs)
	{
		WDErreurManager.raiseError("Opération non disponible pour le type " + getNomType());
		return 0;
	}

	/**
	 * Elément repéré par un nom.
	 */
	public WDObjet getByName(String nom, boolean accepteNull)
	{
		WDErreurManager.raiseError("Le type " + getNomType() + " n'a pas d'élément nommé " + nom);
		return null;
	}

	/**
	 * Nouvel élément du type de la collection.
	 */
	public WDObjet createElement()
	{
		try
		{
			return (WDObjet) getElementClass().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	@Override
	public WDObjet getDefaultValue()
	{
		return createElement();
	}

	/**
	 * Source d'un parcours : une valeur du type des éléments.
	 */
	@Override
	public WDObjet getSourceParcours()
	{
		return getDefaultValue();
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		if (propriete == EWDPropriete.PROP_OCCURRENCE)
			return new WDEntier8(getNbElementTotal());
		return super.getProp(propriete);
	}

	@Override
	public abstract IWDParcours createParcours(WDObjet source, WDObjet variableParcours, WDObjet valeurFin, WDObjet valeurPas, boolean ascendant, boolean boucle);
}
