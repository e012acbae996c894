package fr.t2c.t2c.wdgen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.database.hf.WDHF_Connexion;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import servers.NetworkDataServer;

/**
 * A new start of the app for each test that starts it: Robolectric keeps static state (the project) between the test
 * classes of one JVM, so the project of an earlier test is dropped first, as when the app's process ends.
 */
public final class NouveauLancement
{
	/** Drops the project and closes its data files: the launcher (or getInstance) makes it anew. */
	public static void oublierProjet() throws ReflectiveOperationException
	{
		WDHF_Connexion bdd = WDHF_Contexte.getInstance().getConnexion("BDDLocal");
		if (bdd != null)
			bdd.fermer();
		Field instance = GWDPMobile_T2C.class.getDeclaredField("ms_instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** A new project with the network tables of the network-data server's zip in place and its stop tables loaded, as after an update. */
	public static void projetApresMiseAJour() throws Exception
	{
		oublierProjet();
		ApplicationServices.init(RuntimeEnvironment.getApplication());
		Path repertoire = Files.createDirectories(Paths.get(GWDPMobile_T2C.getInstance().vWD_gsRepBDD.getString()));
		NetworkDataServer serveur = new NetworkDataServer(Paths.get("stubs/data/reseau"));
		serveur.start(0);
		try (InputStream in = new URL("http://127.0.0.1:" + serveur.getPort() + "/Reseau/Reseau.zip").openStream(); ZipInputStream zip = new ZipInputStream(in))
		{
			for (ZipEntry e; (e = zip.getNextEntry()) != null;)
				Files.copy(zip, repertoire.resolve(e.getName()), StandardCopyOption.REPLACE_EXISTING);
		}
		finally
		{
			serveur.stop();
		}
		GWDPMobile_T2C.getInstance().vWD_gbMAJReseauDispo.setValeur(false);
		GWDCPCOL_ProceduresGlobales.fWD_chargeTabArretLigne();
	}

	/** Lets the threads work for ms milliseconds and the main looper run. */
	public static void attendre(long ms) throws InterruptedException
	{
		if (ms > 0)
			Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(ms, 1)));
	}

	/** Creates the activities started: their controllers. */
	public static List<ActivityController<?>> suivre() throws ClassNotFoundException
	{
		List<ActivityController<?>> activites = new ArrayList<>();
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			activites.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
		return activites;
	}
}
