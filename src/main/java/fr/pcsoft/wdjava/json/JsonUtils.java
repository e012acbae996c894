package fr.pcsoft.wdjava.json;

import java.nio.charset.StandardCharsets;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Texte JSON des valeurs du langage.
 */
public final class JsonUtils
{
	private JsonUtils()
	{
	}

	/**
	 * @return le texte JSON contenu dans la valeur (un buffer est lu en UTF-8)
	 */
	public static String toJsonString(WDObjet valeur)
	{
		return valeur.isMemoBinaire() ? new String(valeur.getDonneeBinaire(), StandardCharsets.UTF_8) : valeur.getString();
	}

	/**
	 * Retire les échappements facultatifs que produit org.json ("\/" devient "/").
	 */
	public static String normalize(String json)
	{
		return json.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\/", "$1/");
	}
}
