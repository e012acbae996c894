package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.serialization.SerializationException;
import fr.pcsoft.wdjava.core.serialization.json.JsonReader;
import fr.pcsoft.wdjava.core.types.WDVariant;

/**
 * Fonctions sur les variants.
 */
public class WDAPIVariant
{
	/**
	 * JSONVersVariant : l'arbre du document JSON (texte, ou buffer en UTF-8), lu par le lecteur JSON du runtime.
	 */
	public static WDObjet jsonVersVariant(WDObjet json)
	{
		WDVariant variant = new WDVariant();
		try
		{
			new JsonReader().parse(json, variant);
		}
		catch (SerializationException e)
		{
			WDErreurManager.raiseError(e.getMessage());
		}
		return variant;
	}
}
