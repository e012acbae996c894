/*
 * Starts a local HTTP server on a free port and maps host names to it through the HostMapping
 * system property, so HTTPRequete reaches it in place of the real host. Checks the body read back
 * with HTTPDonneResultat, and that a host mapped to a port with no listener fails with an empty
 * result. fin clears the property and stops the server after each test, so neither carries over.
 */
package fr.pcsoft.wdjava.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import fr.pcsoft.wdjava.core.utils.HostMapping;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;

public class WDAPIHttpTest
{
	private HttpServer serveur;

	@After
	public void fin()
	{
		System.clearProperty(HostMapping.PROPRIETE);
		if (serveur != null)
			serveur.stop(0);
	}

	@Test
	public void theGivenUrlIsAskedOfTheMappedAddressAndItsBodyReadBack() throws Exception
	{
		// Port 0 lets the system pick a free port, read back through getAddress().getPort() when
		// building the mapping.
		serveur = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		serveur.createContext("/search/", echange -> {
			// The handler echoes the raw query string into the body, which shows the query reached
			// the server unchanged.
			byte[] corps = ("{\"q\":\"" + echange.getRequestURI().getQuery() + "\",\"ville\":\"Clermont-Ferrand, Auvergne-Rhône-Alpes\"}").getBytes(StandardCharsets.UTF_8);
			echange.sendResponseHeaders(200, corps.length);
			try (OutputStream out = echange.getResponseBody())
			{
				out.write(corps);
			}
		});
		serveur.start();
		// The first host is mapped to loopback port 1, where the test expects nothing to listen;
		// the second is mapped to the server.
		System.setProperty(HostMapping.PROPRIETE, "photon.komoot.io=127.0.0.1:1,api-adresse.data.gouv.fr=127.0.0.1:" + serveur.getAddress().getPort());

		assertTrue(WDAPIHttp.HTTPRequete("https://api-adresse.data.gouv.fr/search/?q=jaude&lat=45.77", "1").getBoolean());
		// The result bytes are decoded from UTF-8, so the non-ASCII character in the body compares
		// equal.
		assertEquals("{\"q\":\"q=jaude&lat=45.77\",\"ville\":\"Clermont-Ferrand, Auvergne-Rhône-Alpes\"}", WDAPIChaine.UTF8VersUnicode(WDAPIHttp.HTTPDonneResultat(2)).getString());
		// personne n'écoute à l'adresse de photon.komoot.io : échec, résultat vide
		assertFalse(WDAPIHttp.HTTPRequete("https://photon.komoot.io/api/?q=jaude", "1").getBoolean());
		// After the failed request, the result is empty rather than still holding the previous
		// body.
		assertEquals(0, WDAPIHttp.HTTPDonneResultat(2).getDonneeBinaire().length);
	}
}
