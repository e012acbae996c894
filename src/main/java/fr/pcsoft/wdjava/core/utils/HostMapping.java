package fr.pcsoft.wdjava.core.utils;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Réglage d'exécution qui dirige les URL de l'application vers une autre adresse : les URL données restent dans le code,
 * la requête part vers l'adresse associée à l'hôte de l'URL.
 * <p>
 * Le réglage est lu à chaque appel dans la propriété système {@value #PROPRIETE}, sinon dans la variable d'environnement
 * {@value #VARIABLE} : une liste <code>hote=adresse</code> séparée par des virgules, par exemple
 * <code>api-adresse.data.gouv.fr=127.0.0.1:8081,photon.komoot.io=http://127.0.0.1:8082</code>. L'adresse remplace le
 * schéma, l'hôte et le port de l'URL (schéma http si elle n'en donne pas) ; le chemin et la requête sont gardés.
 */
public final class HostMapping
{
	public static final String PROPRIETE = "wdjava.hosts";
	public static final String VARIABLE = "WDJAVA_HOSTS";

	private HostMapping()
	{
	}

	/**
	 * @return l'URL à appeler pour l'URL donnée : redirigée si son hôte figure dans le réglage, sinon inchangée
	 */
	public static String map(String url)
	{
		String reglage = System.getProperty(PROPRIETE);
		if (reglage == null)
			reglage = System.getenv(VARIABLE);
		if (reglage == null || reglage.isEmpty())
			return url;
		URL u;
		try
		{
			u = new URL(url);
		}
		catch (MalformedURLException e)
		{
			return url;
		}
		for (String entree : reglage.split(","))
		{
			int egal = entree.indexOf('=');
			if (egal > 0 && entree.substring(0, egal).trim().equalsIgnoreCase(u.getHost()))
			{
				String adresse = entree.substring(egal + 1).trim();
				if (adresse.endsWith("/"))
					adresse = adresse.substring(0, adresse.length() - 1);
				if (!adresse.contains("://"))
					adresse = "http://" + adresse;
				return adresse + u.getFile() + (u.getRef() != null ? "#" + u.getRef() : "");
			}
		}
		return url;
	}

	/**
	 * @return l'URL à ouvrir pour l'URL donnée, voir {@link #map(String)}
	 */
	public static URL toURL(String url) throws MalformedURLException
	{
		return new URL(map(url));
	}
}
