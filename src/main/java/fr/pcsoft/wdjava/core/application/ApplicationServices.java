package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.utils.LocaleUtils;
import fr.pcsoft.wdjava.thread.ThreadUtils;
import fr.pcsoft.wdjava.ui.activite.ActivityProvider;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Services de l'application : accès au contexte Android, aux répertoires, à la langue, au projet et aux écouteurs.
 * Mis en place par {@link #init(Context)} au lancement (ou par les tests).
 */
public final class ApplicationServices
{
	private static final ApplicationServices instance = new ApplicationServices();

	private Context context = null;
	private WDProjet projet = null;
	// Code de langue du langage (celle de l'appareil au départ)
	private int langue = 0;
	private final List<ApplicationListener> listeners = new ArrayList<>();
	// Fenêtres ouvertes, et mise en veille de l'écran permise (sinon l'écran reste allumé)
	private final List<WDFenetre> fenetres = new ArrayList<>();
	private boolean veilleActive = true;

	private ApplicationServices()
	{
	}

	public static ApplicationServices getInstance()
	{
		return instance;
	}

	/**
	 * Met en place les services sur le contexte de l'application.
	 */
	public static void init(Context context)
	{
		instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		instance.langue = LocaleUtils.getLanguageCode(Locale.getDefault());
	}

	public Context getContext()
	{
		return context;
	}

	public Resources getResources()
	{
		return context.getResources();
	}

	public String getPackageName()
	{
		return context.getPackageName();
	}

	public ContentResolver getContentResolver()
	{
		return context.getContentResolver();
	}

	public PackageManager getPackageManager()
	{
		return context.getPackageManager();
	}

	/**
	 * Nom de l'application, celui que montre le lanceur.
	 */
	public String getApplicationName()
	{
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/**
	 * Titre de la fenêtre au premier plan, null s'il n'y en a pas.
	 */
	public String getTitle()
	{
		Activity activite = ActivityProvider.getCurrentActivity();
		CharSequence titre = activite != null ? activite.getTitle() : null;
		return titre != null && titre.length() > 0 ? titre.toString() : null;
	}

	/**
	 * Titre que le projet donne au sélecteur d'applications (choix d'une image, d'une vidéo), null s'il n'en donne pas.
	 */
	public String getChooserTitle()
	{
		return projet != null ? projet.getTitreSelecteur() : null;
	}

	/**
	 * Signale un appel qui n'est pas fait sur le thread principal.
	 */
	public void checkMainThread()
	{
		DebugLog.assertTrue(ThreadUtils.isMainThread(), "Appel hors du thread principal");
	}

	public Object getSystemService(String name)
	{
		return context.getSystemService(name);
	}

	/**
	 * Enregistre le récepteur sur le contexte de l'application ; prive : diffusions de l'application seule (non exporté).
	 */
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, boolean prive)
	{
		if (Build.VERSION.SDK_INT >= 33)
			return context.registerReceiver(receiver, filter, prive ? Context.RECEIVER_NOT_EXPORTED : Context.RECEIVER_EXPORTED);
		return context.registerReceiver(receiver, filter);
	}

	/**
	 * Préférences privées de l'application de ce nom.
	 */
	public SharedPreferences getSharedPreferences(String name)
	{
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Répertoire privé des fichiers de l'application.
	 */
	public File getFilesDirectory()
	{
		return context.getFilesDir();
	}

	/**
	 * Répertoire racine des données de l'application (celui qui contient le répertoire des fichiers).
	 */
	public File getRootDirectory()
	{
		return context.getFilesDir().getParentFile();
	}

	/**
	 * Répertoire des documents de l'application, sur le stockage externe quand il est disponible.
	 */
	public File getDocumentsDirectory()
	{
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
		return dir != null ? dir : getFilesDirectory();
	}

	/**
	 * Répertoire de base de l'application, sous forme de chemin.
	 */
	public String getBaseDirectory()
	{
		return getFilesDirectory().getPath();
	}

	public int getLanguage()
	{
		return langue;
	}

	public void setLanguage(int langue)
	{
		this.langue = langue;
	}

	public WDProjet getProject()
	{
		return projet;
	}

	/**
	 * @return vrai si le projet chargé est de cette classe
	 */
	public boolean hasProject(Class<? extends WDProjet> classe)
	{
		return classe.isInstance(projet);
	}

	/**
	 * @return le projet chargé s'il est de cette classe, null sinon
	 */
	public WDProjet getProject(Class<? extends WDProjet> classe)
	{
		return hasProject(classe) ? projet : null;
	}

	/**
	 * Nom de la base de données de l'application : le nom de l'APK du projet.
	 */
	public String getBaseName()
	{
		return projet.getNomAPK();
	}

	void setProject(WDProjet projet)
	{
		this.projet = projet;
	}

	public synchronized void ajouterFenetre(WDFenetre fenetre)
	{
		fenetres.add(fenetre);
	}

	public synchronized void supprimerFenetre(WDFenetre fenetre)
	{
		fenetres.remove(fenetre);
	}

	/**
	 * Les fenêtres ouvertes (copie).
	 */
	public synchronized Iterator<WDFenetre> getWindowIterator()
	{
		return new ArrayList<>(fenetres).iterator();
	}

	public boolean isVeilleActive()
	{
		return veilleActive;
	}

	/**
	 * Mise en veille permise ou non pour les fenêtres qui s'ouvriront.
	 */
	public void setVeilleActive(boolean veilleActive)
	{
		this.veilleActive = veilleActive;
	}

	public void addListener(ApplicationListener listener)
	{
		synchronized (listeners)
		{
			listeners.add(listener);
		}
	}

	/**
	 * Fin de l'application : prévient chaque écouteur.
	 */
	public void closeAll()
	{
		List<ApplicationListener> copie;
		synchronized (listeners)
		{
			copie = new ArrayList<>(listeners);
		}
		for (ApplicationListener listener : copie)
			listener.onApplicationEvent();
	}

	/**
	 * Agent utilisateur des requêtes HTTP : celui du système.
	 */
	public String getUserAgent()
	{
		return System.getProperty("http.agent");
	}
}
