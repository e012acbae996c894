package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * La valeur Null : vide en texte, 0 en numérique.
 */
public final class WDNull extends WDObjet
{
	/**
	 * Réservé à WDObjet.NULL : utiliser getInstance().
	 */
	public WDNull()
	{
	}

	public static WDNull getInstance()
	{
		return (WDNull) WDObjet.NULL;
	}

	@Override
	public boolean isValeurNull()
	{
		return true;
	}

	@Override
	public Object getJSONValue()
	{
		return org.json.JSONObject.NULL;
	}

	@Override
	public WDObjet getClone()
	{
		return this;
	}
}
