package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.thread.ThreadUtils;

/**
 * Champ fenêtre interne paginé : chaque page montre une fenêtre interne et on passe d'une page à l'autre en faisant
 * glisser. La fenêtre interne de la page affichée est celle du champ.
 */
public class WDChampFenetreInterneExt extends WDChampFenetreInterne implements FenetreInternePager
{
	SwipeableViewPager viewPager = null;
	final ExtPagerAdapter pageManager = new ExtPagerAdapter(this);
	/** Identifiant (InternalPage.getIndex) de la page affichée, -1 : aucune. */
	int displayedPageIndex = -1;

	public WDChampFenetreInterneExt()
	{
		pageManager.registerDataSetObserver(new FenetreDataObserver(this));
	}

	/**
	 * Crée la fenêtre interne d'une page et met sa vue dans le défilement.
	 */
	WDFenetreInterne chargerFenetreInterne(String nom, WDObjet[] parametres)
	{
		WDFenetreInterne fi = fenetreDePage(nom);
		if (fi == null)
			return null;
		new ChargeurFenetreInterne(fi).charger(parametres);
		installerFenetreInterne(fi);
		fi.init();
		return fi;
	}

	/**
	 * Fenêtre interne d'une page : celle du projet de ce nom.
	 */
	WDFenetreInterne fenetreDePage(String nom)
	{
		return trouverFenetreInterne(nom);
	}

	/**
	 * Remet la vue de la fenêtre interne d'une page dans le défilement.
	 */
	void installerFenetreInterne(WDFenetreInterne fi)
	{
		View vueFI = fi.getVue() != null ? fi.getVue() : fi.creerVue(viewPager.getContext());
		if (vueFI.getParent() != null)
			((ViewGroup) vueFI.getParent()).removeView(vueFI);
		viewPager.addView(vueFI);
	}

	/**
	 * Retire la fenêtre interne d'une page : son code de fermeture s'exécute et sa vue quitte le défilement.
	 */
	void dechargerFenetreInterne(WDFenetreInterne fi)
	{
		fi.fermetureFenetre();
		View vueFI = fi.getVue();
		if (vueFI != null && vueFI.getParent() == viewPager)
			viewPager.removeView(vueFI);
		if (fenetreInterne == fi)
			fenetreInterne = null;
	}

	/**
	 * La page est affichée : sa fenêtre interne devient celle du champ.
	 */
	void onPageAffichee(InternalPage page, boolean parGlissement)
	{
		displayedPageIndex = page.getIndex();
		fenetreInterne = page.getFenetreInterne();
	}

	/**
	 * @return vrai pendant l'exécution de l'init du champ ; le champ n'a pas de code d'init
	 */
	boolean isExecPCodeInit()
	{
		return false;
	}

	/**
	 * @return vrai une fois la vue du champ créée
	 */
	boolean isFenetreCree()
	{
		return viewPager != null;
	}

	@Override
	public void dataSetChanged()
	{
		ThreadUtils.post(new ShowPageTask(this));
	}

	@Override
	protected View creerVueNative(Context contexte)
	{
		viewPager = new SwipeableViewPager(contexte);
		viewPager.setAdapter(pageManager);
		return viewPager;
	}
}
