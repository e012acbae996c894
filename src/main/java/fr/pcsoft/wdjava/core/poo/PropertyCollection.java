package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.IWDCollection;

/**
 * Collection d'éléments d'un objet propriétaire, désignée par l'identifiant de la propriété qui la porte. Les
 * éléments viennent du propriétaire (voir Proprietaire) ; les indices sont en base 1.
 */
public abstract class PropertyCollection extends WDObjet implements IWDCollection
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

	protected final WDObjet proprietaire;

	protected PropertyCollection(WDObjet proprietaire)
	{
		this.proprietaire = proprietaire;
	}

	protected abstract int getCollectionPropertyId();

	public abstract Class getElementClass();

	public abstract int getTypeElement();

	protected abstract boolean isLazy();

	@Override
	public long getNbElementTotal()
	{
		return ((Proprietaire) proprietaire).getNbElements(this);
	}

	@Override
	public WDObjet getElementByIndice(long indice)
	{
		return ((Proprietaire) proprietaire).getElement(this, (int) indice);
	}

	@Override
	public WDObjet get(int indice)
	{
		return verifierElement(getElementByIndice(indice - 1), String.valueOf(indice));
	}

	@Override
	public WDObjet get(String nom)
	{
		return verifierElement(((Proprietaire) proprietaire).getElement(this, nom), nom);
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		if (propriete == EWDPropriete.PROP_OCCURRENCE)
			return new WDEntier4((int) getNbElementTotal());
		return super.getProp(propriete);
	}

	static WDObjet verifierElement(WDObjet element, String cle)
	{
		if (element == null)
			WDErreurManager.raiseError("Elément " + cle + " inexistant");
		return element;
	}
}
