package fr.pcsoft.wdjava.ui.champs.fenetre;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.activite.ActivityProvider;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.AbsoluteContainer;
import fr.pcsoft.wdjava.ui.champs.ChampVisitor;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.LoadListener;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.LoadNotifier;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDChampFenetreInterne;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;
import fr.pcsoft.wdjava.ui.i.TransitionHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fenêtre : ses champs (créés par creerChamps, réglés par initialiserObjet), ses variables globales, ses fenêtres
 * coulissantes et ses timers. Une fenêtre s'ouvre dans son activité (la classe interne WDActiviteFenetre de la fenêtre
 * générée) : ses champs sont créés, sa déclaration globale s'exécute, ses vues sont posées, puis son init s'exécute.
 */
public abstract class WDFenetre extends WDControl implements LoadNotifier
{
	public static final int COTE_GAUCHE = 1;
	public static final int COTE_DROIT = 2;
	private static final int ATTENTE_INIT = 100;

	private final Map<String, WDControl> champs = new LinkedHashMap<>();
	private final Map<String, WDObjet> globales = new LinkedHashMap<>();
	private final WDFenetreInterne[] coulissantes = new WDFenetreInterne[3];
	private final boolean[] coulissanteVisible = new boolean[3];
	private final List<Runnable> timers = Collections.synchronizedList(new ArrayList<Runnable>());
	private String titre = "";
	private FrameLayout racine = null;
	private int animation = 0;
	private final List<EcouteurFenetre> ecouteurs = new ArrayList<>();
	private final List<LoadListener> ecouteursChargement = new ArrayList<>();
	protected Activity activite = null;

	/**
	 * Crée les champs de la fenêtre (code généré).
	 */
	protected abstract void creerChamps();

	public void declarerGlobale(WDObjet[] parametres)
	{
	}

	public void declarerGlobale(WDObjet[] parametres, int nbObligatoires, int nbOptionnels)
	{
	}

	/**
	 * Événement : initialisation de la fenêtre.
	 */
	public void init()
	{
	}

	/**
	 * Événement : fermeture de la fenêtre.
	 */
	public void fermetureFenetre()
	{
	}

	public WDProjet getProjet()
	{
		return null;
	}

	public IWDEnsembleElement getEnsemble()
	{
		return getProjet();
	}

	public int getModeActionBar()
	{
		return 0;
	}

	public int getModeBarreSysteme()
	{
		return 0;
	}

	public int getModeContexteHF()
	{
		return 0;
	}

	public String getNomGabarit()
	{
		return "";
	}

	public boolean isAvecAscenseurAuto()
	{
		return false;
	}

	public boolean isAvecBarreDeTitre()
	{
		return true;
	}

	public boolean isGabaritSombre()
	{
		return false;
	}

	public boolean isIgnoreModeNuit()
	{
		return false;
	}

	public boolean isMasquageAutomatiqueActionBar()
	{
		return false;
	}

	public boolean isMaximisee()
	{
		return false;
	}

	public boolean isUniteAffichageLogique()
	{
		return false;
	}

	public String getNomFenetre()
	{
		return getName();
	}

	public WDFenetre getWDFenetreThis()
	{
		return this;
	}

	public void setTitre(String titre)
	{
		this.titre = titre;
	}

	public void ajouterEcouteurFenetre(EcouteurFenetre ecouteur)
	{
		ecouteurs.add(ecouteur);
	}

	/**
	 * Écouteur de l'activité de la fenêtre : le même qu'un écouteur de la fenêtre.
	 */
	public void ajouterEcouteurActivite(EcouteurFenetre ecouteur)
	{
		ajouterEcouteurFenetre(ecouteur);
	}

	public void supprimerEcouteurFenetre(EcouteurFenetre ecouteur)
	{
		ecouteurs.remove(ecouteur);
	}

	/**
	 * L'activité de la fenêtre revient au premier plan (true) ou le quitte (false) : les écouteurs sont prévenus.
	 */
	public void setPremierPlan(boolean premierPlan)
	{
		for (EcouteurFenetre ecouteur : new ArrayList<>(ecouteurs))
			if (premierPlan)
				ecouteur.onWindowActivated(this);
			else
				ecouteur.onWindowDeactivated(this);
	}

	/**
	 * Mise en veille de l'écran permise (true) ou écran gardé allumé (false) tant que la fenêtre est affichée.
	 */
	public void setVeilleActive(final boolean veille)
	{
		final Activity a = activite;
		if (a == null)
			return;
		a.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (veille)
					a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				else
					a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});
	}

	public void setPositionFenetre(int position)
	{
	}

	public void setGFI(boolean gfi)
	{
	}

	public void setAnimationFenetre(int animation)
	{
		this.animation = animation;
	}

	public void setImageFond(String image, int mode, int option1, int option2)
	{
	}

	public void setCouleurBarreSysteme(int couleur)
	{
	}

	public void setCopieEcranAutorisee(boolean autorisee)
	{
	}

	public void ajouterVariableGlobale(String nom, WDObjet variable)
	{
		globales.put(nom.toLowerCase(), variable);
	}

	public WDObjet getVariableGlobale(String nom)
	{
		return globales.get(nom.toLowerCase());
	}

	public void ajouter(String nom, WDControl champ)
	{
		champs.put(nom.toLowerCase(), champ);
	}

	/**
	 * @return le champ de la fenêtre de ce nom (sans tenir compte de la casse), null s'il n'y en a pas
	 */
	public WDControl getChamp(String nom)
	{
		return champs.get(nom.toLowerCase());
	}

	public Collection<WDControl> getChamps()
	{
		return champs.values();
	}

	public void initExecProcLocale(String nom)
	{
		WDAppelContexte.getContexte().enter(0, this);
	}

	public void finExecProcLocale()
	{
		WDAppelContexte.getContexte().leave();
	}

	@Override
	public String getTexte()
	{
		return titre;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
	}

	/**
	 * Crée les champs, les règle puis exécute la déclaration globale.
	 */
	public void creer(WDObjet[] parametres)
	{
		champs.clear();
		globales.clear();
		creerChamps();
		initialiserObjet();
		declarerGlobale(parametres);
		for (LoadListener ecouteur : new ArrayList<>(ecouteursChargement))
			ecouteur.onLoad(this);
	}

	@Override
	public void addListener(LoadListener ecouteur)
	{
		ecouteursChargement.add(ecouteur);
	}

	@Override
	public void removeListener(LoadListener ecouteur)
	{
		ecouteursChargement.remove(ecouteur);
	}

	/**
	 * Visite les champs de la fenêtre, jusqu'à ce qu'un visiteur rende false.
	 */
	public void visiterChamps(ChampVisitor visiteur)
	{
		for (WDControl champ : new ArrayList<>(champs.values()))
			if (!visiteur.visitControl(champ) || !visiteur.visitChamp(champ))
				return;
	}

	@Override
	public View creerVue(Context contexte)
	{
		racine = creerRacine(contexte);
		Integer fond = couleurAndroid(couleurFond);
		if (fond != null)
			racine.setBackgroundColor(fond);
		for (WDControl champ : champs.values())
		{
			View vueChamp = champ.creerVue(contexte);
			if (vueChamp != null)
				racine.addView(vueChamp);
		}
		vue = racine;
		return racine;
	}

	/**
	 * @return la vue qui contient les champs de la fenêtre
	 */
	protected FrameLayout creerRacine(Context contexte)
	{
		return new AbsoluteContainer(contexte);
	}

	@Override
	protected View creerVueNative(Context contexte)
	{
		return creerVue(contexte);
	}

	/**
	 * Ouvre la fenêtre dans son activité : champs, déclaration globale, vues, puis init une fois la fenêtre montrée.
	 */
	public void ouvrir(Activity activite)
	{
		this.activite = activite;
		ApplicationServices.getInstance().ajouterFenetre(this);
		setVeilleActive(ApplicationServices.getInstance().isVeilleActive());
		creer(null);
		activite.setTitle(titre);
		activite.setContentView(creerVue(activite));
		if (activite instanceof WDActivite)
			TransitionHelper.appliquerTransition((WDActivite) activite, animation);
		getHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				if (WDFenetre.this.activite != null)
					lancerInit();
			}
		});
	}

	/**
	 * Exécute init sur un thread à lui, pour que l'interface reste vivante pendant un init long (une boucle, un
	 * téléchargement) : le thread principal l'attend au plus {@value #ATTENTE_INIT} ms, de sorte qu'un init court se
	 * termine avant que la fenêtre serve. Une erreur de init est relancée sur le thread principal.
	 */
	private void lancerInit()
	{
		Thread t = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					init();
				}
				catch (final RuntimeException | Error e)
				{
					getHandler().post(new Runnable()
					{
						@Override
						public void run()
						{
							throw e;
						}
					});
				}
			}
		}, "init " + getNom());
		t.setDaemon(true);
		t.start();
		try
		{
			t.join(ATTENTE_INIT);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	public boolean isOuverte()
	{
		return activite != null;
	}

	public Activity getActivite()
	{
		return activite;
	}

	/**
	 * Lance l'activité de la fenêtre (sa classe interne WDActiviteFenetre).
	 */
	public void lancer()
	{
		Context contexte = ActivityProvider.getCurrentContext();
		ActivityProvider.startActivity(new Intent(contexte, getClasseActivite()), contexte);
	}

	public Class<?> getClasseActivite()
	{
		try
		{
			return Class.forName(getClass().getName() + "$WDActiviteFenetre");
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException("Pas d'activité pour la fenêtre " + getNom(), e);
		}
	}

	/**
	 * Ferme la fenêtre : ses timers s'arrêtent, ses fenêtres internes se déchargent, son code de fermeture s'exécute,
	 * puis son activité se termine.
	 */
	public void fermer()
	{
		// Appelée depuis le thread de init : la fermeture se fait sur le thread principal
		if (Looper.myLooper() != Looper.getMainLooper())
		{
			surThreadUI(new Runnable()
			{
				@Override
				public void run()
				{
					fermer();
				}
			});
			return;
		}
		Activity a = activite;
		if (a == null)
			return;
		activite = null;
		ApplicationServices.getInstance().supprimerFenetre(this);
		synchronized (timers)
		{
			for (Runnable timer : timers)
				if (timer != null)
					getHandler().removeCallbacks(timer);
			timers.clear();
		}
		for (WDControl champ : champs.values())
			if (champ instanceof WDChampFenetreInterne)
				((WDChampFenetreInterne) champ).dechargerFenetreInterne();
		// Les fenêtres coulissantes ouvertes se ferment avec la fenêtre ; elles seront recréées à sa prochaine ouverture
		for (int cote = COTE_GAUCHE; cote <= COTE_DROIT; cote++)
			if (coulissantes[cote] != null)
			{
				if (coulissanteVisible[cote])
					coulissantes[cote].fermetureFenetre();
				coulissanteVisible[cote] = false;
				coulissantes[cote].vue = null;
			}
		fermetureFenetre();
		if (!a.isFinishing())
			a.finish();
		for (EcouteurFenetre ecouteur : new ArrayList<>(ecouteurs))
			ecouteur.onWindowClosed(this);
		ecouteurs.clear();
	}

	/**
	 * Timer de la fenêtre : l'action s'exécute sur le thread principal toutes les intervalle millisecondes tant que la
	 * fenêtre est ouverte.
	 *
	 * @return le numéro du timer (pour finTimer)
	 */
	public int timer(final Runnable action, final int intervalle)
	{
		Runnable timer = new Runnable()
		{
			@Override
			public void run()
			{
				if (activite == null || !timers.contains(this))
					return;
				action.run();
				getHandler().postDelayed(this, intervalle);
			}
		};
		int numero;
		synchronized (timers)
		{
			timers.add(timer);
			numero = timers.size();
		}
		getHandler().postDelayed(timer, intervalle);
		return numero;
	}

	public void finTimer(int numero)
	{
		synchronized (timers)
		{
			if (numero >= 1 && numero <= timers.size())
			{
				getHandler().removeCallbacks(timers.get(numero - 1));
				timers.set(numero - 1, null);
			}
		}
	}

	/**
	 * Déclare la fenêtre coulissante d'un côté (COTE_GAUCHE, COTE_DROIT) : une fenêtre interne posée sur le bord de la
	 * fenêtre, cachée au départ.
	 */
	public void setFenetreCoulissante(int cote, WDFenetreInterne fenetreInterne)
	{
		coulissantes[cote] = fenetreInterne;
	}

	public WDFenetreInterne getFenetreCoulissante(int cote)
	{
		return coulissantes[cote];
	}

	public boolean isFenetreCoulissanteVisible(int cote)
	{
		return coulissanteVisible[cote];
	}

	/**
	 * Montre ou cache la fenêtre coulissante d'un côté ; la première fois qu'elle se montre, elle est créée et son init
	 * s'exécute. La cacher la ferme : son code de fermeture s'exécute.
	 */
	public void setFenetreCoulissanteVisible(final int cote, final boolean visible)
	{
		final WDFenetreInterne fi = coulissantes[cote];
		if (fi == null)
			return;
		final boolean fermeture = coulissanteVisible[cote] && !visible;
		coulissanteVisible[cote] = visible;
		surThreadUI(new Runnable()
		{
			@Override
			public void run()
			{
				if (visible && fi.getVue() == null && racine != null)
				{
					fi.creer(null);
					View vueFI = fi.creerVue(racine.getContext());
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(px(racine.getContext(), fi.getLargeur()), FrameLayout.LayoutParams.MATCH_PARENT,
							cote == COTE_DROIT ? Gravity.RIGHT : Gravity.LEFT);
					vueFI.setLayoutParams(lp);
					racine.addView(vueFI);
					fi.init();
				}
				if (fi.getVue() != null)
					fi.getVue().setVisibility(visible ? View.VISIBLE : View.GONE);
				if (fermeture && fi.getVue() != null)
					fi.fermetureFenetre();
			}
		});
	}

	/**
	 * @return la fenêtre au premier plan
	 */
	public static WDFenetre getFenetreCourante()
	{
		Activity a = ActivityProvider.getCurrentActivity();
		return a instanceof fr.pcsoft.wdjava.ui.activite.WDActivite ? ((fr.pcsoft.wdjava.ui.activite.WDActivite) a).getFenetreOuverte() : null;
	}
}
