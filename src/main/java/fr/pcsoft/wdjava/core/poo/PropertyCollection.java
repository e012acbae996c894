package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Collection d'éléments d'un objet propriétaire, désignée par l'identifiant de la propriété qui la porte.
 */
public abstract class PropertyCollection extends WDObjet
{
	protected final WDObjet proprietaire;

	protected PropertyCollection(WDObjet proprietaire)
	{
		this.proprietaire = proprietaire;
	}

	protected abstract int getCollectionPropertyId();

	public abstract Class getElementClass();

	public abstract int getTypeElement();

	protected abstract boolean isLazy();
}
