package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.content.Context;
import android.view.View;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;

/**
 * Champ fenêtre interne paginé lié à un fichier : une page par enregistrement, dans l'ordre de la rubrique parcourue,
 * chacune montrant sa propre instance de la fenêtre interne du champ, chargée le fichier sur son enregistrement. Seules
 * la page affichée et ses voisines existent ; passer à la page voisine charge la suivante (ou la précédente). La page
 * affichée remet le fichier sur son enregistrement.
 */
public class WDChampFenetreInterneFichier extends WDChampFenetreInterneExt
{
	String nomFenetre = "";
	String nomFichier = "";
	String rubriqueParcourue = "";
	final FichierPagerAdapter pagerAdapter = new FichierPagerAdapter(this);

	/**
	 * Lie le champ, avant son affichage : la fenêtre interne des pages, le fichier et sa rubrique parcourue ("" : celle
	 * par défaut du fichier).
	 */
	public void lier(String fenetreInterne, String fichier, String rubrique)
	{
		nomFenetre = fenetreInterne;
		nomFichier = fichier;
		rubriqueParcourue = rubrique;
	}

	/**
	 * Chaque page a sa propre instance de la fenêtre interne du projet.
	 */
	@Override
	WDFenetreInterne fenetreDePage(String nom)
	{
		WDFenetreInterne modele = trouverFenetreInterne(nom);
		try
		{
			return modele == null ? null : modele.getClass().getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			WDErreurManager.raiseError("La fenêtre interne " + nom + " ne peut pas être créée : " + e);
			return null;
		}
	}

	@Override
	void onPageAffichee(InternalPage page, boolean parGlissement)
	{
		super.onPageAffichee(page, parGlissement);
		pagerAdapter.getPageManager().lirePage((FichierPage) page);
	}

	@Override
	protected View creerVueNative(Context contexte)
	{
		viewPager = new SwipeableViewPager(contexte)
		{
			@Override
			public void setCurrentItem(int item, boolean smoothScroll)
			{
				// La page voisine devient la page courante avant que le défilement ne charge la nouvelle voisine
				int courant = getCurrentItem();
				if (item == courant + 1 && item < pagerAdapter.getCount())
					pagerAdapter.swapPages();
				else if (item == courant - 1 && item >= 0)
					pagerAdapter.restoreState();
				super.setCurrentItem(item, smoothScroll);
				InternalPage page = pagerAdapter.getCurrentPage();
				if (page != null && page.getIndex() != displayedPageIndex)
					onPageAffichee(page, true);
			}
		};
		pagerAdapter.refresh();
		viewPager.setAdapter(pagerAdapter);
		return viewPager;
	}
}
