package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;

/**
 * Collection des éléments d'un objet propriétaire (fils d'un noeud...), dont le nombre vient du propriétaire.
 */
public abstract class WDCollectionElements extends WDObjet
{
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
}
