package fr.pcsoft.wdjava.core.parcours.impl;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Parcours d'une source par indice, de 0 à getNbElements()-1 (ou en sens inverse). L'élément courant est copié
 * dans la variable de parcours quand il y en a une ; sinon la variable de parcours est l'élément lui-même.
 */
public abstract class IndexedParcours extends AbstractParcours
{
	/**
	 * Elément courant.
	 */
	protected WDObjet currentElement;
	/**
	 * Indice (base 0) de l'élément courant. Pas d'initialiseur : initState() le fixe depuis le constructeur parent.
	 */
	protected int index;

	protected IndexedParcours(WDObjet pSource, WDObjet pVariableParcours, WDObjet pValeurFin, WDObjet pValeurPas, boolean pAscendant, boolean pBoucle)
	{
		super(pSource, pVariableParcours, pValeurFin, pValeurPas, pAscendant, pBoucle);
	}

	/**
	 * @param indice indice en base 0
	 */
	public abstract WDObjet getElementAt(int indice);

	public abstract int getNbElements();

	@Override
	protected boolean initAscending()
	{
		index = 0;
		return index < getNbElements();
	}

	@Override
	protected boolean initDescending()
	{
		index = getNbElements() - 1;
		return index >= 0;
	}

	@Override
	protected boolean advanceAscending()
	{
		final int n = getNbElements();
		if (++index >= n)
		{
			if (!loop || n == 0)
				return false;
			index = 0;
		}
		return true;
	}

	@Override
	protected boolean advanceDescending()
	{
		if (--index < 0)
		{
			final int n = getNbElements();
			if (!loop || n == 0)
				return false;
			index = n - 1;
		}
		return true;
	}

	@Override
	protected void onAdvance()
	{
		currentElement = getElementAt(index);
		updateVariable();
	}

	/**
	 * Copie l'élément courant dans la variable de parcours.
	 */
	protected void updateVariable()
	{
		if (variable != null && currentElement != null)
			variable.setValeur(currentElement);
	}

	@Override
	protected void initState()
	{
		index = -1;
		currentElement = null;
	}

	@Override
	protected void validate()
	{
	}

	@Override
	public WDObjet getVariableParcours()
	{
		return variable != null ? variable : currentElement;
	}

	@Override
	public int getIndex()
	{
		return index + 1;
	}

	@Override
	public Object getElementCourant()
	{
		return currentElement;
	}

	@Override
	public WDObjet getSource()
	{
		return source;
	}

	@Override
	public void finParcours()
	{
		release();
	}

	@Override
	public void release()
	{
		super.release();
		currentElement = null;
	}
}
