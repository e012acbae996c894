/*
 * Checks the app's start: on a reset project, the launcher's view tree must show the splash
 * version and message strings. Once the main looper has run for the splash duration, the launcher
 * finishes and has started the network update window. That window is built without idling, so its
 * controls are read from the project singleton before its update runs.
 */
package fr.t2c.t2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.pcsoft.wdjava.ui.activite.WDLanceur;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.t2c.t2c.wdgen.GWDFFEN_MAJ_Reseau;
import fr.t2c.t2c.wdgen.GWDPMobile_T2C;
import fr.t2c.t2c.wdgen.NouveauLancement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (job A1): the launcher shows the splash screen, then opens the network update window on a first run.
 */
@RunWith(RobolectricTestRunner.class)
public class LanceurTest
{
	@Test
	public void launcherShowsTheSplashScreenThenTheNetworkUpdateWindow() throws ReflectiveOperationException
	{
		// Clears the static project left by earlier tests in this JVM, so the launcher builds a
		// new one.
		NouveauLancement.oublierProjet();
		WDLanceur lanceur = Robolectric.buildActivity(WDLanceur.class).setup().get();
		List<String> textes = new ArrayList<>();
		lireTextes(lanceur.getWindow().getDecorView(), textes);
		assertTrue(textes.toString(), textes.contains(lanceur.getString(R.string.splashscreen_version)));
		assertTrue(textes.toString(), textes.contains(lanceur.getString(R.string.splashscreen_message)));

		// Idling for exactly the splash duration runs the looper tasks posted up to then, which is
		// what makes the launcher finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WDLanceur.DUREE_ECRAN_LANCEMENT));
		assertTrue(lanceur.isFinishing());
		// The update window is started, over the main window
		Intent devant = null;
		// Each call pops one intent, so the loop empties the queue; other started windows, such as
		// the main one, are skipped and the last matching intent is kept.
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			if (intent.getComponent().getClassName().equals(GWDFFEN_MAJ_Reseau.WDActiviteFenetre.class.getName()))
				devant = intent;
		assertNotNull(devant);

		// Created, not yet idle: its init (the update itself) has not run
		Robolectric.buildActivity(GWDFFEN_MAJ_Reseau.WDActiviteFenetre.class, devant).create().start().resume();
		// Only create, start and resume ran and the looper was not idled, so this window object
		// still shows its state before the update.
		GWDFFEN_MAJ_Reseau fenetre = GWDPMobile_T2C.getInstance().mWD_FEN_MAJ_Reseau;
		assertEquals("Mise à jour du réseau en cours...", ((TextView) ((WDControl) fenetre.mWD_LIB_Info).getVue()).getText().toString());
		assertNotNull(((WDControl) fenetre.mWD_JAUGE_MAJ).getVue());
		assertEquals(View.VISIBLE, ((WDControl) fenetre.mWD_JAUGE_MAJ).getVue().getVisibility());
		assertEquals(View.GONE, ((WDControl) fenetre.mWD_JAUGE_MASK).getVue().getVisibility());
	}

	/**
	 * Depth-first walk that adds the text of every TextView, visible or not, visiting a
	 * ViewGroup's children in index order.
	 */
	private static void lireTextes(View vue, List<String> textes)
	{
		if (vue instanceof TextView)
			textes.add(((TextView) vue).getText().toString());
		if (vue instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++)
				lireTextes(((ViewGroup) vue).getChildAt(i), textes);
	}
}
