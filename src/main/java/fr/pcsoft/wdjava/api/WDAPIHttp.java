package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.utils.HostMapping;
import fr.pcsoft.wdjava.core.utils.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Requêtes HTTP. L'URL passe par {@link HostMapping} ; le résultat d'une requête est gardé pour le thread qui l'a faite.
 */
public class WDAPIHttp
{
	/**
	 * Délai d'attente de connexion et de lecture, en millisecondes.
	 */
	private static final int DELAI = 20000;

	private static final ThreadLocal<byte[]> resultat = new ThreadLocal<byte[]>();

	/**
	 * HTTPRequete : envoie une requête GET à l'URL, avec l'agent utilisateur donné. Renvoie vrai si le serveur a répondu ;
	 * le contenu de la réponse (même d'erreur) se lit ensuite avec HTTPDonneResultat.
	 */
	public static WDObjet HTTPRequete(String url, String agentUtilisateur)
	{
		resultat.set(new byte[0]);
		HttpURLConnection cnx = null;
		try
		{
			cnx = (HttpURLConnection) HostMapping.toURL(url).openConnection();
			cnx.setConnectTimeout(DELAI);
			cnx.setReadTimeout(DELAI);
			if (agentUtilisateur != null && !agentUtilisateur.isEmpty())
				cnx.setRequestProperty("User-Agent", agentUtilisateur);
			InputStream in = cnx.getResponseCode() >= 400 ? cnx.getErrorStream() : cnx.getInputStream();
			ByteArrayOutputStream corps = new ByteArrayOutputStream();
			if (in != null)
			{
				try
				{
					StreamUtils.copy(in, corps);
				}
				finally
				{
					in.close();
				}
			}
			resultat.set(corps.toByteArray());
			return new WDBooleen(true);
		}
		catch (IOException e)
		{
			return new WDBooleen(false);
		}
		finally
		{
			if (cnx != null)
				cnx.disconnect();
		}
	}

	/**
	 * HTTPDonneResultat : le contenu binaire de la réponse à la dernière requête du thread. Le code ne demande que le
	 * corps de la réponse (type 2).
	 */
	public static WDObjet HTTPDonneResultat(int type)
	{
		byte[] corps = resultat.get();
		return new WDBuffer(corps != null ? corps : new byte[0]);
	}
}
