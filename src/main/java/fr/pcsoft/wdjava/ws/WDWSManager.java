package fr.pcsoft.wdjava.ws;

import java.util.HashMap;
import java.util.Map;

/**
 * Clients des webservices importés dans le projet, retrouvés par leur nom.
 */
public class WDWSManager
{
	private static final Map<String, WDWSClient> clients = new HashMap<String, WDWSClient>();

	/**
	 * @return le client du service nomService du webservice nomWS (un seul client par webservice et service)
	 */
	public static WDWSClient getClientWS(String nomWS, String nomService)
	{
		synchronized (clients)
		{
			String cle = nomWS + "." + nomService;
			WDWSClient client = clients.get(cle);
			if (client == null)
			{
				client = new WDWSClient(nomWS, nomService);
				clients.put(cle, client);
			}
			return client;
		}
	}
}
