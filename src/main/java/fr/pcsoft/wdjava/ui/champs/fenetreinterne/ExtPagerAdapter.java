package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import fr.pcsoft.wdjava.ui.activite.ActivityProvider;

class ExtPagerAdapter extends PagerAdapter implements PageContainer
{

	/**
	 * Le contrôle propriétaire de ce gestionnaire
	 */
	final WDChampFenetreInterneExt	ext;

	/**
	 * Les pages, de la première à la dernière
	 */
	private ArrayList<InternalPage>	pages;

	/**
	 * Constructeur du gestionnaire d'affichage des fenêtres internes du champ.
	 *
	 * @param _ext le champ.
	 */
	ExtPagerAdapter(WDChampFenetreInterneExt _ext)
	{
		pages = new ArrayList<>(5);
		ext = _ext;
	}

	/**
	 * Indique si l'élément de la vue est associé à un objet particulier.
	 *
	 * @param view   le conteneur.
	 * @param objet la fenêtre interne.
	 * @return <code>true</code> si l'élément de la vue et l'objet sont
	 * associés, <code>false</code> sinon.
	 */
	@Override
	public boolean isViewFromObject(View view, Object objet)
	{
		return objet instanceof InternalPage && view.getTag() == objet;
	}

	/**
	 * Crée la page spécifiée.
	 *
	 * @param view      le conteneur.
	 * @param position la position de la page à créer.
	 * @return la page créée.
	 */
	@Override
	public Object instantiateItem(ViewGroup view, int position)
	{
		if(position >= 0 && position < getCount())
		{
			final InternalPage page = pages.get(position);

			// la fenêtre de la page n'a jamais été instanciée
			if(null == page.getFenetreInterne())
			{
				final String fen = page.getNomFenetre();
				final WDFenetreInterne fenetreInterne = ext.chargerFenetreInterne(fen, page.getParametres());
				if(null == fenetreInterne)
				{
					// Si la fenêtre n'a pas pu être chargée, alors on ignore son affichage
					view.addView(new LinearLayout(ActivityProvider.getCurrentActivity()));
				}
				else
				{
					// On associe la fenêtre interne à sa page
					page.setFenetreInterne(fenetreInterne);
				}
			}
			else
			{
				// S'assurer associer le contenu de la fenêtre de la page au conteneur d'affichage
				ext.installerFenetreInterne(page.getFenetreInterne());
			}
			// On associe la page à sa vue
			view.getChildAt(view.getChildCount() - 1).setTag(page);

			// on ne peut afficher la page que si l'affichage de la page courante est terminé!
			if(ext.viewPager.getCurrentItem() < 0 || ext.viewPager.getCurrentItem() == position)
			{
				// Une page est affichée
				ext.onPageAffichee(page,false);
			}
			return page;
		}
		return null;
	}

	/**
	 * Détruit la page spécifiée.
	 *
	 * @param view      le conteneur.
	 * @param position la position de la page à détruire.
	 * @param objet     la fenêtre interne à détruire.
	 */
	@Override
	public void destroyItem(ViewGroup view, int position, Object objet)
	{
		if(objet instanceof InternalPage)
		{
			InternalPage page = (InternalPage) objet;

			final WDFenetreInterne fenetre = page.getFenetreInterne();
			if(null != fenetre)
			{
				// Si la page possède une fenêtre associée, elle doit être libérée
				ext.dechargerFenetreInterne(fenetre);
				// On efface sa référence sur cette page
				page.setFenetreInterne(null);
			}
			else
			{
				// Si la page n'a pas de fenêtre, on doit explicitement supprimer le conteneur créé.
				final View childAt = ((ViewGroup) ext.viewPager).findViewWithTag(page);
				if(childAt != null)
				{
					((ViewGroup) ext.viewPager).removeView(childAt);
					childAt.setTag(null);
				}
			}

			if(getItemPosition(page) == POSITION_NONE)
			{
				page.release();
			}

			if(null != fenetre && fenetre == ext.fenetreInterne)
			{
				page = getCurrentPage();
				if(null != page)
				{
					// Une page est affichée
					ext.onPageAffichee(page,false);
				}
			}
		}
	}

	/**
	 * Retourne le nombre d'éléments.
	 *
	 * @return le nombre d'éléments.
	 */
	@Override
	public int getCount()
	{
		return size();
	}

	//region API
	/**
	 * Retourne la page à l'index spécifié.
	 *
	 * @param index l'index de la page.
	 * @return la page ou <code>null</code> si l'index est hors des bornes.
	 */
	@Override
	public final InternalPage getPageAt(int index)
	{
		if(index >= 0 && index < getCount())
			return pages.get(index);
		return null;
	}

	@Override
	public final void addPage(InternalPage page)
	{
		pages.add(page);
		page.setPosition(pages.size()-1);
		invalidatePages();
	}

	@Override
	public final void setPage(int index, InternalPage page)
	{
		if(index >= 0 && index < getCount())
		{
			pages.set(index, page);
			invalidatePages();
		}
	}

	@Override
	public final boolean removePage(int index)
	{
		if(index >= 0 && index < getCount())
		{
			final InternalPage page = pages.remove(index);
			invalidatePages();
			return true;
		}
		return false;
	}

	@Override
	public final void resetPages()
	{
		pages.clear();
		invalidatePages();
	}

	@Override
	public final void invalidatePages()
	{
		if(ext.isExecPCodeInit() || !ext.isFenetreCree())
		{
			notifyDataSetChanged();
		}
	}

	@Override
	public final void release()
	{
		if(pages!=null)
		{
			final int nCount = getCount();
			for(int i=0;i<nCount;i++)
			{
				pages.get(i).release();
			}
			pages.clear();
			pages = null;
		}
	}

	@Override
	public int getItemPosition(Object objet)
	{
		if(objet instanceof InternalPage)
		{
			final InternalPage page = (InternalPage) objet;
			final int index = pages.indexOf(page);
			if(index<0)
				return POSITION_NONE;
			if(index!=page.getPosition())
			{
				// On a déplacé une page, signaler le changement de sa position
				page.setPosition(index);
				return index;
			}
		}
		return POSITION_UNCHANGED;
	}

	@Override
	public void swapPages()
	{
		// Rien à faire
	}

	@Override
	public void insertPage(InternalPage page, int index)
	{
		if(index >=0 && index<= getCount())
		{
			pages.add(index, page);
			invalidatePages();
		}
	}

	@Override
	public void restoreState()
	{
		// Rien
	}

	@Override
	public int size()
	{
		return pages!=null ? pages.size() : 0;
	}

	@Override
	public InternalPage getCurrentPage()
	{
		return getPageAt(ext.viewPager.getCurrentItem());
	}
	//endregion

}
