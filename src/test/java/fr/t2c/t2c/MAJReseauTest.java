/*
 * Drives the network data update from a cold start: each test resets the project, runs the
 * launcher through its splash delay and fully sets up the update window's activity. A polling
 * helper alternates real sleeps for the update's threads with main-looper idling for their UI
 * callbacks. One test checks the imported data and saved parameters against the stub files; the
 * other starts on a dead port and waits for the retry.
 */
package fr.t2c.t2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIPersist;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;
import fr.pcsoft.wdjava.core.utils.HostMapping;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.activite.WDLanceur;
import fr.t2c.t2c.wdgen.GWDFFEN_Carte_Android;
import fr.t2c.t2c.wdgen.GWDFFEN_MAJ_Reseau;
import fr.t2c.t2c.wdgen.GWDPMobile_T2C;
import fr.t2c.t2c.wdgen.NouveauLancement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import servers.NetworkDataServer;
import servers.StubServer;

/**
 * The network data update (job A2), from the start: the launcher opens FEN_MAJ_Reseau on a first run.
 */
@RunWith(RobolectricTestRunner.class)
public class MAJReseauTest
{
	/**
	 * Empty by default so the cleanup has nothing to stop when a test starts no server; each test
	 * that does replaces the array.
	 */
	private StubServer[] serveurs = new StubServer[0];

	/** Each test is a first run of a fresh app: the project is created anew by the launcher. */
	@Before
	public void nouveauProjet() throws ReflectiveOperationException
	{
		NouveauLancement.oublierProjet();
	}

	@After
	public void arreter()
	{
		for (StubServer serveur : serveurs)
			serveur.stop();
		// Removing the host mapping keeps later tests in the same JVM from using ports of servers
		// that are now stopped.
		System.clearProperty(HostMapping.PROPRIETE);
	}

	@Test
	public void updateLoadsTheServersNetworkThenCloses() throws Exception
	{
		serveurs = Start.demarrerServeurs();
		Activity activite = ouvrirMAJ();
		attendre(activite::isFinishing, 30000);

		GWDFFEN_MAJ_Reseau fenetre = GWDPMobile_T2C.getInstance().mWD_FEN_MAJ_Reseau;
		assertEquals("Mise à jour du réseau terminée !", ((WDControl) fenetre.mWD_LIB_Info).getTexte());
		// Finds the stop record whose id_rcs is GARE1, which only the downloaded stub data holds;
		// the next line reads key_txt from the record this search positioned on.
		assertTrue(WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("arret_phy"), new WDChaine("id_rcs"), new WDChaine("GARE1"), 0).getBoolean());
		assertEquals("Gare SNCF", WDAPIHF.getFichierSansCasseNiAccent("arret_phy").getRubriqueSansCasseNiAccent("key_txt").getString());
		// The default "1" is passed, so the assert holds only if the update really saved "0".
		assertEquals("0", WDAPIPersist.chargeParametre("MAJReseau", "1").getString());
		assertEquals(new String(Files.readAllBytes(Paths.get("stubs/data/reseau/version.txt"))).trim(), WDAPIPersist.chargeParametre("STKVersionReseau", "").getString());
		assertTrue(((WDTableauSimple) GWDPMobile_T2C.getInstance().vWD_gtab_Tous_arrets).getNbElementTotal() > 0);
	}

	@Test
	public void withNoServerTheUpdateFailsAndRetries() throws Exception
	{
		// Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
		// so the app's connections are refused until the stub starts on that port.
		int port;
		try (ServerSocket libre = new ServerSocket(0))
		{
			port = libre.getLocalPort();
		}
		System.setProperty(HostMapping.PROPRIETE, "push.transit.example=127.0.0.1:" + port + ",WD_Serveur_Push=127.0.0.1:" + port);
		Activity activite = ouvrirMAJ();
		attendre(() -> ShadowToast.shownToastCount() > 0, 30000);
		assertEquals("La mise à jour a échoué. Veuillez vérifier votre connexion internet.", ShadowToast.getTextOfLatestToast());
		// The window's loop tries again: once the server answers, the update ends
		serveurs = new StubServer[] { new NetworkDataServer(Paths.get("stubs/data/reseau")) };
		// Same port as in the mapping, so the window's next try reaches this server without any
		// new mapping.
		serveurs[0].start(port);
		attendre(activite::isFinishing, 30000);
	}

	/** The launcher, then the activity of FEN_MAJ_Reseau that it starts (over the main window's). */
	private static Activity ouvrirMAJ()
	{
		Robolectric.buildActivity(WDLanceur.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WDLanceur.DUREE_ECRAN_LANCEMENT));
		// The asserts fix the order: the update window's intent is popped before the main
		// window's, and only the update window is built.
		Intent devant = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GWDFFEN_MAJ_Reseau.WDActiviteFenetre.class.getName(), devant.getComponent().getClassName());
		assertEquals(GWDFFEN_Carte_Android.WDActiviteFenetre.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// setup runs the whole lifecycle and idles, so the window's init, and with it the update,
		// starts here.
		ActivityController<?> controleur = Robolectric.buildActivity(GWDFFEN_MAJ_Reseau.WDActiviteFenetre.class, devant).setup();
		return controleur.get();
	}

	/** Lets the main looper run while the update's threads work, until the condition holds. */
	private static void attendre(BooleanSupplier condition, long maxMs) throws InterruptedException
	{
		// Each round sleeps 20 ms of real time for worker threads, then idles 20 ms of looper time
		// for posted UI work; a 30000 ms limit gives at most about 1500 rounds before the final
		// assert reports the timeout.
		for (long fin = System.currentTimeMillis() + maxMs; !condition.getAsBoolean() && System.currentTimeMillis() < fin;)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(condition.getAsBoolean());
	}
}
