package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.ui.WDControl;

/**
 * Champ fenêtre interne : il montre la fenêtre interne qu'on y charge. Charger une fenêtre interne la crée (champs,
 * déclaration globale) puis exécute son init ; la décharger exécute son code de fermeture.
 */
public class WDChampFenetreInterne extends WDControl
{
	private static final String PREFIXE_MEMBRE = "mWD_";

	private String source = "";
	WDFenetreInterne fenetreInterne = null;
	private FrameLayout conteneur = null;

	/**
	 * Fenêtre interne chargée au départ, par son nom ; "" : aucune.
	 */
	public void setFenetreInterne(String source)
	{
		this.source = source;
		// Chargée quand la fenêtre a créé ses champs, si aucune autre ne l'a été avant
		if (fenetre != null && !source.isEmpty())
			fenetre.addListener(new NomFenetreLoadListener(this, source));
	}

	/**
	 * Charge la fenêtre interne de ce nom.
	 */
	public void setFenetreInterne(String nom, WDObjet[] parametres)
	{
		chargerFenetreInterne(trouverFenetreInterne(nom), parametres);
	}

	protected boolean isAvecAscenseurAuto()
	{
		return false;
	}

	protected boolean isBalayageVertical()
	{
		return false;
	}

	public WDFenetreInterne getFenetreInterneChargee()
	{
		return fenetreInterne;
	}

	/**
	 * Change la fenêtre interne du champ : une fenêtre interne, ou son nom ; "" décharge le champ.
	 */
	public void changerFenetreSource(WDObjet nouvelleSource)
	{
		WDFenetreInterne fi = nouvelleSource.checkType(WDFenetreInterne.class);
		if (fi == null)
		{
			String nom = nouvelleSource.getString();
			if (nom.isEmpty())
			{
				dechargerFenetreInterne();
				return;
			}
			fi = trouverFenetreInterne(nom);
		}
		chargerFenetreInterne(fi);
	}

	/**
	 * Fenêtre interne du projet de ce nom : le membre mWD_<nom> du projet.
	 */
	WDFenetreInterne trouverFenetreInterne(String nom)
	{
		WDProjet projet = fenetre != null ? fenetre.getProjet() : null;
		try
		{
			Object fi = projet.getClass().getField(PREFIXE_MEMBRE + nom).get(projet);
			if (fi instanceof WDFenetreInterne)
				return (WDFenetreInterne) fi;
		}
		catch (ReflectiveOperationException | NullPointerException e)
		{
			// Fenêtre interne inconnue : erreur ci-dessous
		}
		WDErreurManager.raiseError("La fenêtre interne " + nom + " n'existe pas");
		return null;
	}

	public void chargerFenetreInterne(final WDFenetreInterne fi)
	{
		chargerFenetreInterne(fi, null);
	}

	void chargerFenetreInterne(final WDFenetreInterne fi, WDObjet[] parametres)
	{
		if (fi == null)
			return;
		dechargerFenetreInterne();
		fenetreInterne = fi;
		source = fi.getNom();
		new ChargeurFenetreInterne(fi).charger(parametres);
		if (conteneur != null)
		{
			surThreadUI(new Runnable()
			{
				@Override
				public void run()
				{
					if (conteneur != null && fenetreInterne == fi)
						conteneur.addView(fi.creerVue(conteneur.getContext()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}
			});
		}
		fi.init();
	}

	public void dechargerFenetreInterne()
	{
		final WDFenetreInterne fi = fenetreInterne;
		if (fi == null)
			return;
		fenetreInterne = null;
		source = "";
		fi.fermetureFenetre();
		surThreadUI(new Runnable()
		{
			@Override
			public void run()
			{
				View vueFI = fi.getVue();
				if (conteneur != null && vueFI != null)
					conteneur.removeView(vueFI);
			}
		});
	}

	/**
	 * Champ de la fenêtre interne chargée, par son nom ou par le nom de son membre (mWD_<nom>).
	 */
	@Override
	public WDObjet getElement(String nom)
	{
		if (nom.startsWith(PREFIXE_MEMBRE))
			nom = nom.substring(PREFIXE_MEMBRE.length());
		WDControl champ = fenetreInterne != null ? fenetreInterne.getChamp(nom) : null;
		if (champ == null)
			WDErreurManager.raiseError("Le champ " + nom + " n'est pas dans le champ fenêtre interne " + getNom());
		return champ;
	}

	@Override
	public String getTexte()
	{
		return source;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
	}

	@Override
	protected View creerVueNative(Context contexte)
	{
		conteneur = new FrameLayout(contexte);
		if (fenetreInterne == null && !source.isEmpty())
			chargerFenetreInterne(trouverFenetreInterne(source));
		else if (fenetreInterne != null)
			conteneur.addView(fenetreInterne.creerVue(contexte), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return conteneur;
	}
}
