package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.ui.activite.ActivityProvider;
import fr.pcsoft.wdjava.thread.ThreadUtils;

final class FichierPagerAdapter extends PagerAdapter implements PageContainer
{
	/**
	 * Clé du message d'erreur des opérations non supportées.
	 */
	private static final String	MSG_51556	= decryptString(toKeyChars(""));

	final WDChampFenetreInterneFichier	fichier;

	/**
	 * Pages précédente, courante et suivante.
	 */
	FichierPage							prevPage;
	FichierPage							currentPage;
	FichierPage							nextPage;

	private FichierPageManager	pageManager;

	/**
	 * flag indiquant si la premiere page a été chargée.
	 */
	private boolean					firstPageLoaded;

	/**
	 * Constructeur du gestionnaire d'affichage des fenêtres internes du champ fichier.
	 *
	 * @param _fichier le controle fichier.
	 */
	FichierPagerAdapter(WDChampFenetreInterneFichier _fichier)
	{
		fichier = _fichier;
		prevPage = null;
		currentPage = null;
		nextPage = null;
		pageManager = new FichierPageManager(this);
		firstPageLoaded = false;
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
		return objet instanceof FichierPage && view.getTag() == objet;
	}

	/**
	 * Crée la page spécifiée.
	 *
	 * @param view      le conteneur.
	 * @param position la position de la page à créer.
	 * @return la page créée.
	 */
	@Override
	public Object instantiateItem(ViewGroup view,final int position)
	{
		FichierPage page = null;

		if(position >= 0 && position < getCount())
		{
			final int currentPage = fichier.viewPager.getCurrentItem();
			if(currentPage >= 0)
			{
				if(position == currentPage && position == 0 && !firstPageLoaded)
				{
					// Si on doit créer la première page et qu'elle est déjà chargée,
					// alors pas de création!
					page = this.currentPage;
					firstPageLoaded = true;
				}
				else
				{
					// sinon, on charge les fenêtres internes nécessaires
					if(position == currentPage - 1)
					{
						page = pageManager.loadPreviousPage();
					}
					else if(position == currentPage + 1)
					{
						page = pageManager.loadNextPage();
					}
					else
					{
						// On positionne le gestionnaire de pages sur la page demandée
						pageManager.moveToPage(position);
						page = this.currentPage;
					}

					if(page == null)
					{
						ThreadUtils.post(new ResetPageRunnable(this));
						return null;
					}
				}
				if(page != null)
				{
					// Si la page n'a pas de fenêtre interne, alors on ignore son affichage
					if(page.getFenetreInterne() == null)
					{
						// On charge pas... on affiche une vue vide
						view.addView(new LinearLayout(ActivityProvider.getCurrentActivity()));
					}

					// On associe la page à sa vue
					view.getChildAt(view.getChildCount() - 1).setTag(page);

					// on ne peut afficher la page que si l'affichage de la page courante est terminé!
					if(fichier.viewPager.getCurrentItem() < 0 || fichier.viewPager.getCurrentItem() == position)
					{
						// Une page est affichée
						fichier.onPageAffichee(page,false);
					}
				}
			}
		}
		return page;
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
			if(fenetre != null)
			{
				// Si la page possède une fenêtre associée, elle doit être libérée
				fichier.dechargerFenetreInterne(fenetre);
				// On efface sa référence sur cette page
				page.setFenetreInterne(null);
			}
			else
			{
				// Si la page n'a pas de fenêtre, on doit explicitement supprimer le conteneur créé.
				final View childAt = ((ViewGroup) fichier.viewPager).findViewWithTag(page);
				if(childAt != null)
				{
					((ViewGroup) fichier.viewPager).removeView(childAt);
					childAt.setTag(null);
				}
			}

			if(null != page)
			{
				pageManager.releasePage((FichierPage) page);
				page.release();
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

	/**
	 * Retourne la position de la page associée à l'objet spécifié.
	 *
	 * @param objet une page.
	 * @return {@link PagerAdapter#POSITION_UNCHANGED} si l'objet est l'une des pages
	 * précédente, courante ou suivante, {@link PagerAdapter#POSITION_NONE} sinon.
	 */
	@Override
	public int getItemPosition(Object objet)
	{
		if(objet instanceof InternalPage)
		{
			if(objet == prevPage || objet == currentPage || objet == nextPage)
				return PagerAdapter.POSITION_UNCHANGED;
			else
				return PagerAdapter.POSITION_NONE;

		}
		return PagerAdapter.POSITION_NONE;
	}

	/**
	 * Libère les ressources de la classe.
	 */
	@Override
	public void release()
	{
		if(null != prevPage)
		{
			pageManager.releasePage(prevPage);
			prevPage.release();
			prevPage = null;
		}
		if(null != currentPage)
		{
			pageManager.releasePage(currentPage);
			currentPage.release();
			currentPage = null;
		}
		if(null != nextPage)
		{
			pageManager.releasePage(nextPage);
			nextPage.release();
			nextPage = null;
		}

		if(null != pageManager)
		{
			pageManager.release();
			pageManager = null;
		}
	}

	/**
	 * Non supporté : signale une erreur.
	 */
	@Override
	public void resetPages()
	{
		WDErreurManager.raiseError(MessageBundles.getMessage(MSG_51556, new String[0]));
	}

	/**
	 * Vide les pages.
	 */
	@Override
	public void invalidatePages()
	{
		nextPage = null;
		prevPage = null;
		currentPage = null;
		notifyDataSetChanged();
	}

	@Override
	public InternalPage getCurrentPage()
	{
		return currentPage;
	}

	/**
	 * Retourne la page indiquée si c'est la page courante ou l'une de ses voisines.
	 *
	 * @param index l'index de la page à retourner.
	 * @return la page ou <code>null</code> si aucune page n'est définie à cet emplacement.
	 */
	@Override
	public InternalPage getPageAt(int index)
	{
		final int iCurrentPage = fichier.viewPager.getCurrentItem();
		if(index == iCurrentPage)
		{
			return currentPage;
		}
		else if(index == iCurrentPage - 1)
		{
			return prevPage;
		}
		else if(index == iCurrentPage + 1)
		{
			return nextPage;
		}
		return null;
	}

	@Override
	public void swapPages()
	{
		if(null != nextPage)
		{
			prevPage = currentPage;
			currentPage = nextPage;
			nextPage = null;
		}
	}

	@Override
	public void restoreState()
	{
		if(null != prevPage)
		{
			nextPage = fichier.pagerAdapter.currentPage;
			currentPage = fichier.pagerAdapter.prevPage;
			prevPage = null;
		}
	}

	@Override
	public boolean removePage(int index)
	{
		WDErreurManager.raiseError(MessageBundles.getMessage(MSG_51556, new String[0]));
		return false;
	}

	@Override
	public void insertPage(InternalPage page, int index)
	{
		WDErreurManager.raiseError(MessageBundles.getMessage(MSG_51556, new String[0]));
	}

	@Override
	public void addPage(InternalPage page)
	{
		WDErreurManager.raiseError(MessageBundles.getMessage(MSG_51556, new String[0]));
	}

	@Override
	public void setPage(int index, InternalPage page)
	{
		WDErreurManager.raiseError(MessageBundles.getMessage(MSG_51556, new String[0]));
	}

	@Override
	public int size()
	{
		return pageManager.isReady() ? pageManager.getPageCount() : 0;
	}

	public final FichierPageManager getPageManager()
	{
		return pageManager;
	}

	final void refresh()
	{
		pageManager.init();
		notifyDataSetChanged();
	}

	/**
	 * Affiche une fenêtre via le gestionnaire de pages.
	 *
	 * @param nomFenetre le nom de la fenêtre.
	 * @param titre      le titre de la fenêtre.
	 * @param modal      la modalité de la fenêtre.
	 */
	final void showDialog(String nomFenetre, String titre, boolean modal)
	{
		pageManager.showDialog(nomFenetre, new String[]{titre, titre, "", ""}, "", modal);
	}

	private static String decryptString(char[] encoded)
	{
		int length = encoded.length;
		char k = 4;
		for(int i = 0; length > i; i++)
		{
			char c = encoded[i];
			switch(i % 5)
			{
				case 0:
					k = 'J';
					break;
				case 1:
					k = '%';
					break;
				case 2:
					k = 'W';
					break;
				case 3:
					k = '$';
					break;
				default:
					k = 'G';
					break;
			}
			encoded[i] = (char) (c ^ k);
		}
		return new String(encoded).intern();
	}

	private static char[] toKeyChars(String decrypted)
	{
		final char[] data = decrypted.toCharArray();
		if(data.length == 1)
		{
			data[0] ^= 'G';
		}
		return data;
	}

}
