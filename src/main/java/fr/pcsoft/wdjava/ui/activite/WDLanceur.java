/*
 * Starts the application: it sets up the application services, builds the project named in the
 * manifest, and may show a splash screen built from the project's description. Opening the first
 * windows is posted to the UI handler, after 1500 ms with a splash screen or with no delay without
 * one. The pending runnable is kept in a field so that onDestroy can cancel it if the launcher
 * dies first.
 */
package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.application.IWDSplashScreen;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Activité de lancement : crée le projet (la classe nommée par la méta-donnée {@value #META_PROJET} du manifeste, par sa
 * méthode statique getInstance), montre son écran de lancement, puis ouvre ses premières fenêtres.
 */
public class WDLanceur extends Activity
{
	public static final String META_PROJET = "fr.pcsoft.wdjava.projet";
	/**
	 * Durée de l'écran de lancement, en millisecondes.
	 */
	public static final int DUREE_ECRAN_LANCEMENT = 1500;

	private WDProjet projet = null;
	private Runnable ouverture = null;

	@Override
	protected void onCreate(Bundle etat)
	{
		super.onCreate(etat);
		ApplicationServices.init(getApplicationContext());
		projet = creerProjet();
		IWDSplashScreen ecran = projet.getSplashScreen();
		if (ecran != null)
			setContentView(creerEcranLancement(ecran));
		ouverture = new Runnable()
		{
			@Override
			public void run()
			{
				ouvrirPremieresFenetres();
			}
		};
		// With a zero delay the opening still runs later, from the handler queue, and not inside
		// onCreate.
		WDControl.getHandler().postDelayed(ouverture, ecran != null ? DUREE_ECRAN_LANCEMENT : 0);
	}

	@Override
	protected void onDestroy()
	{
		// Cancelling the pending opening stops a destroyed launcher from starting windows and
		// calling finish.
		if (ouverture != null)
			WDControl.getHandler().removeCallbacks(ouverture);
		super.onDestroy();
	}

	private WDProjet creerProjet()
	{
		try
		{
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			String classe = info.metaData.getString(META_PROJET);
			// getInstance takes no arguments and is called with a null receiver, so it must be
			// static. A missing metaData bundle or key leads to a NullPointerException, which is
			// caught with the reflection errors and reported as one IllegalStateException.
			return (WDProjet) Class.forName(classe).getMethod("getInstance").invoke(null);
		}
		catch (ReflectiveOperationException | PackageManager.NameNotFoundException | NullPointerException e)
		{
			throw new IllegalStateException("Projet introuvable : méta-donnée " + META_PROJET + " du manifeste", e);
		}
	}

	/**
	 * Écran de lancement : image de fond, version et message de chargement, animation de chargement.
	 */
	private FrameLayout creerEcranLancement(IWDSplashScreen ecran)
	{
		FrameLayout racine = new FrameLayout(this);
		// A null colour from couleurAndroid leaves the default background; the label colour is
		// handled the same way.
		Integer fond = WDControl.couleurAndroid(ecran.getCouleurFond());
		if (fond != null)
			racine.setBackgroundColor(fond);
		if (ecran.getIdImageFond() != 0)
		{
			ImageView image = new ImageView(this);
			image.setImageResource(ecran.getIdImageFond());
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			racine.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		LinearLayout textes = new LinearLayout(this);
		textes.setOrientation(LinearLayout.VERTICAL);
		textes.setGravity(Gravity.CENTER_HORIZONTAL);
		Integer couleur = WDControl.couleurAndroid(ecran.getCouleurLibelle());
		// The lines appear in a fixed order: name, version, then loading message. An id of 0 means
		// no resource, so an absent line leaves no gap.
		for (int id : new int[] { ecran.getIdNomApplication(), ecran.getIdInfoVersion(), ecran.getIdMessageChargement() })
		{
			if (id == 0)
				continue;
			TextView texte = new TextView(this);
			texte.setText(id);
			texte.setGravity(Gravity.CENTER_HORIZONTAL);
			if (couleur != null)
				texte.setTextColor(couleur);
			textes.addView(texte);
		}
		if (ecran.isAvecAnimationChargement())
			textes.addView(new ProgressBar(this));
		// The text block spans the full width and sits at the bottom, drawn over the background
		// image.
		racine.addView(textes, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		return racine;
	}

	/**
	 * Ouvre les premières fenêtres du projet : la première au premier plan, chacune des suivantes quand celle d'avant se
	 * ferme.
	 */
	private void ouvrirPremieresFenetres()
	{
		WDFenetre[] fenetres = projet.getPremieresFenetres();
		Intent[] intents = new Intent[fenetres.length];
		// The intents are stored in reverse order. For windows A, B, C the array is [C, B, A], and
		// startActivities puts the last intent on top. A is therefore in front, and B shows when A
		// closes.
		for (int i = 0; i < fenetres.length; i++)
			intents[fenetres.length - 1 - i] = new Intent(this, fenetres[i].getClasseActivite());
		if (intents.length > 0)
			startActivities(intents);
		// The launcher finishes even when there is no window, so it never stays in the back stack.
		finish();
	}
}
