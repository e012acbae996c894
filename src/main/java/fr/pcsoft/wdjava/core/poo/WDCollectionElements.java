/*
 * Exposes an owner's child elements as a language collection. The count and each element are asked
 * of the owner on every call, so this object holds no elements itself; the owner has to implement
 * PropertyCollection.Proprietaire or the casts fail. A null element found through get(int) or
 * get(String) raises an error naming the key.
 */
package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.IWDCollection;

/**
 * Collection des éléments d'un objet propriétaire (fils d'un noeud...), dont le nombre vient du propriétaire. Les
 * éléments viennent du propriétaire (voir PropertyCollection.Proprietaire) ; les indices sont en base 1.
 */
public abstract class WDCollectionElements extends WDObjet implements IWDCollection
{
	/**
	 * Supplier of the count and the elements, cast to PropertyCollection.Proprietaire on each
	 * lookup.
	 */
	protected final WDObjet proprietaire;

	protected WDCollectionElements(WDObjet proprietaire)
	{
		this.proprietaire = proprietaire;
	}

	protected abstract int getNbElements();

	public abstract Class getClasseElement();

	public abstract int getTypeElement();

	protected abstract boolean isElementDynamique();

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		if (propriete == EWDPropriete.PROP_OCCURRENCE)
			return new WDEntier4(getNbElements());
		return super.getProp(propriete);
	}

	@Override
	public long getNbElementTotal()
	{
		return getNbElements();
	}

	@Override
	public WDObjet getElementByIndice(long indice)
	{
		// Bounds are checked before the owner is asked: with 3 elements, index 3 or -1 gives null
		// without a call.
		return indice >= 0 && indice < getNbElements() ? ((PropertyCollection.Proprietaire) proprietaire).getElement(this, (int) indice) : null;
	}

	@Override
	public WDObjet get(int indice)
	{
		// Language indices start at 1, so get(1) reads index 0 and get(0) becomes -1, which is out
		// of range.
		return verifierElement(getElementByIndice(indice - 1), String.valueOf(indice));
	}

	@Override
	public WDObjet get(String nom)
	{
		return verifierElement(((PropertyCollection.Proprietaire) proprietaire).getElement(this, nom), nom);
	}

	private static WDObjet verifierElement(WDObjet element, String cle)
	{
		if (element == null)
			WDErreurManager.raiseError("Elément " + cle + " inexistant");
		return element;
	}
}
