package fr.t2c.t2c;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.utils.HostMapping;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.activite.WDLanceur;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDChampFenetreInterne;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;
import fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisieSimple;
import fr.pcsoft.wdjava.ui.champs.zr.WDZoneRepetee;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import servers.NetworkDataServer;
import servers.SearchServer;
import servers.StubServer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (scripts/start): runs the app under Robolectric from the runtime's launcher, prints each screen that
 * shows and takes user actions, one a line, from the script file named by the system property "start.script" or else
 * from standard input:
 * <pre>
 * tap NAME          tap the control (a button)
 * type NAME TEXT    type TEXT into the field (replacing its text)
 * pick NAME ROW     pick row ROW (from 1) of the looper
 * wait MS           let MS milliseconds pass (timers, threads)
 * back              close the window in front
 * screen            print the screen again
 * quit
 * </pre>
 * Controls are found by name in the window in front, its internal windows and its visible sliding windows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr")
public class Start
{
	/** Activities of the task, the one in front last; null controller: started, not created yet. */
	private final List<Object[]> pile = new ArrayList<>();
	private String dernierEcran = "";
	private int toastsVus = 0;
	private AlertDialog dernierDialogue = null;

	@Test
	public void start() throws Exception
	{
		demarrerServeurs();
		String script = System.getProperty("start.script");
		BufferedReader entree = new BufferedReader(script != null && !script.isEmpty() ? new FileReader(script) : new InputStreamReader(System.in));
		pile.add(new Object[] { null, Robolectric.buildActivity(WDLanceur.class).setup() });
		avancer(0);
		for (String ligne; (ligne = entree.readLine()) != null;)
		{
			ligne = ligne.trim();
			if (ligne.isEmpty() || ligne.startsWith("#"))
				continue;
			System.out.println("> " + ligne);
			String[] mots = ligne.split("\\s+", 3);
			if (mots[0].equals("quit"))
				break;
			try
			{
				executer(mots);
			}
			catch (RuntimeException e)
			{
				System.out.println("! " + e);
			}
			avancer(mots[0].equals("wait") ? Integer.parseInt(mots[1]) : 0);
			if (mots[0].equals("screen"))
				System.out.print(dernierEcran);
		}
	}

	/**
	 * Hook: the replacement servers of stubs/ (network-data server, address and place search) are started here, and
	 * the app's URLs pointed at them (system property fr.pcsoft.wdjava.core.utils.HostMapping.PROPRIETE, "host=address,...").
	 *
	 * @return the servers started (a test stops them)
	 */
	static StubServer[] demarrerServeurs() throws IOException
	{
		NetworkDataServer reseau = new NetworkDataServer(Paths.get("stubs/data/reseau"));
		reseau.start(0);
		SearchServer recherche = new SearchServer(Paths.get("stubs/data/search"));
		recherche.start(0);
		String r = "127.0.0.1:" + reseau.getPort(), c = "127.0.0.1:" + recherche.getPort();
		System.setProperty(HostMapping.PROPRIETE, "push.transit.example=" + r + ",WD_Serveur_Push=" + r + ",api-adresse.data.gouv.fr=" + c + ",photon.komoot.io=" + c);
		return new StubServer[] { reseau, recherche };
	}

	private void executer(String[] mots)
	{
		switch (mots[0])
		{
			case "tap":
				champ(mots[1]).getVue().performClick();
				break;
			case "type":
				WDChampSaisieSimple saisie = champ(mots[1]).checkType(WDChampSaisieSimple.class);
				((TextView) saisie.getVue()).setText(mots.length > 2 ? mots[2] : "");
				break;
			case "pick":
				WDZoneRepetee zone = champ(mots[1]).checkType(WDZoneRepetee.class);
				ViewGroup lignes = (ViewGroup) ((ViewGroup) zone.getVue()).getChildAt(0);
				lignes.getChildAt(Integer.parseInt(mots[2]) - 1).performClick();
				break;
			case "back":
				devant().finish();
				break;
			case "wait":
			case "screen":
				break;
			default:
				System.out.println("! unknown action: " + mots[0]);
		}
	}

	private Activity devant()
	{
		return ((ActivityController<?>) pile.get(pile.size() - 1)[1]).get();
	}

	/**
	 * Lets the main looper run (and time pass), follows the activities started and finished, then prints what changed.
	 */
	private void avancer(int ms) throws InterruptedException
	{
		long fin = System.currentTimeMillis() + ms;
		do
		{
			if (ms > 0)
				Thread.sleep(Math.min(50, ms));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, Math.max(ms, 1))));
			suivreActivites();
			imprimer();
		}
		while (System.currentTimeMillis() < fin);
	}

	private void suivreActivites()
	{
		boolean change = true;
		while (change)
		{
			change = false;
			for (int i = pile.size() - 1; i >= 0; i--)
			{
				ActivityController<?> controleur = (ActivityController<?>) pile.get(i)[1];
				if (controleur != null && controleur.get().isFinishing())
				{
					// The last state of the window in front that closes
					if (i == pile.size() - 1)
						imprimer();
					controleur.pause().stop().destroy();
					pile.remove(i);
					change = true;
				}
			}
			// Robolectric gives the last started first: each one goes under those given before it
			int base = pile.size();
			for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			{
				pile.add(base, new Object[] { intent, null });
				change = true;
			}
			if (!pile.isEmpty() && pile.get(pile.size() - 1)[1] == null)
			{
				Object[] haut = pile.get(pile.size() - 1);
				Intent intent = (Intent) haut[0];
				try
				{
					haut[1] = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
				}
				catch (ClassNotFoundException e)
				{
					throw new IllegalStateException(e);
				}
				change = true;
			}
		}
	}

	private void imprimer()
	{
		if (ShadowToast.shownToastCount() > toastsVus)
		{
			toastsVus = ShadowToast.shownToastCount();
			System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
		}
		AlertDialog dialogue = ShadowAlertDialog.getLatestAlertDialog();
		if (dialogue != null && dialogue != dernierDialogue)
		{
			dernierDialogue = dialogue;
			System.out.println("[dialog] " + shadowOf(dialogue).getMessage());
		}
		StringBuilder ecran = new StringBuilder();
		if (pile.isEmpty())
			ecran.append("== (no window: the app has ended)\n");
		else
		{
			Activity activite = devant();
			if (activite instanceof WDActivite && ((WDActivite) activite).getFenetreOuverte() != null)
			{
				WDFenetre fenetre = ((WDActivite) activite).getFenetreOuverte();
				ecran.append("== window ").append(fenetre.getNom()).append('\n');
				imprimerFenetre(fenetre, "  ", ecran);
				for (int cote = WDFenetre.COTE_GAUCHE; cote <= WDFenetre.COTE_DROIT; cote++)
				{
					if (fenetre.getFenetreCoulissante(cote) != null && fenetre.isFenetreCoulissanteVisible(cote))
					{
						ecran.append("  [sliding window ").append(fenetre.getFenetreCoulissante(cote).getNom()).append("]\n");
						imprimerFenetre(fenetre.getFenetreCoulissante(cote), "    ", ecran);
					}
				}
			}
			else
			{
				ecran.append("== ").append(activite.getClass().getSimpleName()).append('\n');
				imprimerTextes(activite.getWindow().getDecorView(), ecran);
			}
		}
		if (!ecran.toString().equals(dernierEcran))
		{
			dernierEcran = ecran.toString();
			System.out.print(dernierEcran);
		}
	}

	private static void imprimerFenetre(WDFenetre fenetre, String marge, StringBuilder ecran)
	{
		for (WDControl champ : fenetre.getChamps())
		{
			if (!champ.isVisible() || champ.getVue() == null)
				continue;
			ecran.append(marge).append(champ.getNom()).append(" (").append(champ.getClass().getSuperclass().getSimpleName()).append(")");
			if (champ instanceof WDZoneRepetee)
			{
				ecran.append('\n');
				WDZoneRepetee zone = (WDZoneRepetee) champ;
				for (int i = 1; i <= zone.getNbLignes(); i++)
				{
					ecran.append(marge).append("  ").append(i).append(':');
					for (WDZoneRepetee.Cellule cellule : ((WDZoneRepetee.Ligne) zone.get(i)).getCellules().values())
						if (cellule.isVisible())
							ecran.append(" ").append(cellule.getNom()).append("=\"").append(cellule.getString()).append('"');
					ecran.append('\n');
				}
			}
			else if (champ instanceof WDChampFenetreInterne)
			{
				WDFenetreInterne fi = ((WDChampFenetreInterne) champ).getFenetreInterneChargee();
				ecran.append(fi != null ? " -> " + fi.getNom() : "").append('\n');
				if (fi != null)
					imprimerFenetre(fi, marge + "  ", ecran);
			}
			else
				ecran.append(" \"").append(champ.getString()).append("\"").append(montreImage(champ.getVue()) ? " [image]\n" : "\n");
		}
	}

	private static boolean montreImage(View vue)
	{
		return vue instanceof ImageView ? ((ImageView) vue).getDrawable() != null
				: vue instanceof TextView && ((TextView) vue).getCompoundDrawables()[0] != null;
	}

	private static void imprimerTextes(View vue, StringBuilder ecran)
	{
		if (vue instanceof TextView && vue.getVisibility() == View.VISIBLE)
			ecran.append("  \"").append(((TextView) vue).getText()).append("\"\n");
		if (vue instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++)
				imprimerTextes(((ViewGroup) vue).getChildAt(i), ecran);
	}

	/**
	 * The control of that name in the window in front, its internal windows or its visible sliding windows.
	 */
	private WDControl champ(String nom)
	{
		WDFenetre fenetre = ((WDActivite) devant()).getFenetreOuverte();
		WDControl champ = chercher(fenetre, nom);
		for (int cote = WDFenetre.COTE_GAUCHE; champ == null && cote <= WDFenetre.COTE_DROIT; cote++)
			if (fenetre.getFenetreCoulissante(cote) != null && fenetre.isFenetreCoulissanteVisible(cote))
				champ = chercher(fenetre.getFenetreCoulissante(cote), nom);
		if (champ == null)
			throw new IllegalArgumentException("no control " + nom);
		return champ;
	}

	private static WDControl chercher(WDFenetre fenetre, String nom)
	{
		WDControl champ = fenetre.getChamp(nom);
		for (WDControl c : fenetre.getChamps())
			if (champ == null && c instanceof WDChampFenetreInterne && ((WDChampFenetreInterne) c).getFenetreInterneChargee() != null)
				champ = chercher(((WDChampFenetreInterne) c).getFenetreInterneChargee(), nom);
		return champ;
	}
}
