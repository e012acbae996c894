package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Collection d'éléments d'un objet propriétaire, désignée par l'identifiant de la propriété qui la porte. Les
 * éléments et leur nombre viennent du propriétaire (voir Proprietaire) ; les indices sont en base 1.
 */
public abstract class PropertyCollection extends WDCollectionElements
{
	/**
	 * Objet propriétaire qui fournit les éléments de ses collections (PropertyCollection, WDCollectionElements).
	 */
	public interface Proprietaire
	{
		int getNbElements(WDObjet collection);

		/**
		 * @param indice indice en base 0
		 * @return l'élément, ou null hors limites
		 */
		WDObjet getElement(WDObjet collection, int indice);

		/**
		 * @return l'élément de nom donné, ou null s'il n'y en a pas
		 */
		WDObjet getElement(WDObjet collection, String nom);
	}

	protected PropertyCollection(WDObjet proprietaire)
	{
		super(proprietaire);
	}

	protected abstract int getCollectionPropertyId();

	public abstract Class getElementClass();

	protected abstract boolean isLazy();

	@Override
	protected int getNbElements()
	{
		return ((Proprietaire) proprietaire).getNbElements(this);
	}

	@Override
	public Class getClasseElement()
	{
		return getElementClass();
	}

	@Override
	protected boolean isElementDynamique()
	{
		return isLazy();
	}
}
