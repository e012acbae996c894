package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Type des éléments d'une collection d'objets natifs : crée les éléments et leurs valeurs.
 */
public abstract class PropertyElementType extends WDObjet
{
	public abstract WDObjet createInstance();

	public abstract WDObjet createValue();

	protected abstract int getCursorProperty();

	public abstract Class getElementClass();

	public abstract long getIdentifiantJNI();

	public abstract int getTypeElement();
}
