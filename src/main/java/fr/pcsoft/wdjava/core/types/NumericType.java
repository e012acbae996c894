package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Base des types numériques (checkType(NumericType.class)) : entiers et réels.
 */
public abstract class NumericType extends WDObjet implements Resettable
{
	/**
	 * Valeur d'un entier ; un réel la redéfinit.
	 */
	@Override
	public double getDouble()
	{
		return getLong();
	}

	@Override
	public boolean getBoolean()
	{
		return getDouble() != 0;
	}

	@Override
	public boolean isNumerique()
	{
		return true;
	}
}
