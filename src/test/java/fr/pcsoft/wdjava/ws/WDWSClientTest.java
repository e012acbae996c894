/*
 * Calls a SOAP web service through WDWSManager, against a local NetworkDataServer serving
 * stubs/data/reseau or against a port where no server runs. The service name is mapped to a host
 * and port through the system property HostMapping.PROPRIETE, which fin clears after each test,
 * stopping the server too, so that no mapping carries over to the next test. Failed calls are read
 * back as errors in the calling context, not as exceptions. Two tests check how SoapDuration reads
 * and writes durations.
 */
package fr.pcsoft.wdjava.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.utils.HostMapping;
import fr.pcsoft.wdjava.ws.soap.SoapDuration;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servers.NetworkDataServer;

@RunWith(RobolectricTestRunner.class)
public class WDWSClientTest
{
	/**
	 * Stays null in tests that start no server; fin checks for null before stopping it.
	 */
	private NetworkDataServer serveur;

	@After
	public void fin()
	{
		System.clearProperty(HostMapping.PROPRIETE);
		if (serveur != null)
			serveur.stop();
	}

	@Test
	public void theNetworkVersionIsAskedOfTheServerOverSoap() throws Exception
	{
		serveur = new NetworkDataServer(Paths.get("stubs/data/reseau"));
		serveur.start(0);
		// The port is read back with getPort, so the mapping points at wherever the server
		// actually listens.
		System.setProperty(HostMapping.PROPRIETE, "WD_Serveur_Push=127.0.0.1:" + serveur.getPort());

		assertEquals(3, WDWSManager.getClientWS("WD_Serveur_Push", "WD_Serveur_Push").invoquerMethode("DonneVersionReseau", null).getInt());
	}

	@Test
	public void withNoServerTheCallGivesAnEmptyValueAndANonFatalError()
	{
		// Port 1 on the loopback address, where the test expects the call to fail: the result is 0
		// and the context holds an error.
		System.setProperty(HostMapping.PROPRIETE, "WD_Serveur_Push=127.0.0.1:1");

		assertEquals(0, WDWSManager.getClientWS("WD_Serveur_Push", "WD_Serveur_Push").invoquerMethode("DonneVersionReseau", null).getInt());
		assertTrue(WDAppelContexte.getContexte().hasError(true));
	}

	@Test
	public void aSoapFaultIsAnError() throws Exception
	{
		serveur = new NetworkDataServer(Paths.get("stubs/data/reseau"));
		serveur.start(0);
		System.setProperty(HostMapping.PROPRIETE, "WD_Serveur_Push=127.0.0.1:" + serveur.getPort());

		// An unknown method gets a SOAP fault back: the result is an empty string and an error is
		// recorded.
		assertEquals("", WDWSManager.getClientWS("WD_Serveur_Push", "WD_Serveur_Push").invoquerMethode("Inconnue", null).getString());
		assertTrue(WDAppelContexte.getContexte().hasError(true));
	}

	@Test
	public void aDurationsFractionOfSecondsIsReadAsMilliseconds()
	{
		SoapDuration duree = new SoapDuration();
		// "PT1.5S" is 1.5 seconds, which is read as 1500 milliseconds.
		duree.setValue("PT1.5S");
		assertEquals(1500, ((WDDuree) duree.toWdObjet()).getLong());
	}

	@Test
	public void aNegativeDurationIsWrittenWithItsMinusSign()
	{
		SoapDuration duree = new SoapDuration();
		duree.setValue("-PT5S");
		// A negative duration must keep its sign when written, so the text starts with "-P".
		assertTrue(duree.toString().startsWith("-P"));
	}
}
