package fr.pcsoft.wdjava.ui.champs.layout;

import android.view.View;
import android.view.ViewGroup;

/**
 * Cellule d'un champ disposition : sa vue et sa taille.
 */
public class WDCellule
{
	private final WDChampDisposition disposition;
	private final View vue;

	public WDCellule(WDChampDisposition disposition, View vue)
	{
		this.disposition = disposition;
		this.vue = vue;
	}

	public View getCellView()
	{
		return vue;
	}

	public WDChampDisposition getChampDisposition()
	{
		return disposition;
	}

	public int getWidth()
	{
		return vue.getWidth();
	}

	public int getHeight()
	{
		return vue.getHeight();
	}

	/**
	 * Donne sa taille à la cellule.
	 */
	public void setSize(int largeur, int hauteur, int options)
	{
		ViewGroup.LayoutParams lp = vue.getLayoutParams();
		if (lp == null)
			lp = new ViewGroup.LayoutParams(largeur, hauteur);
		lp.width = largeur;
		lp.height = hauteur;
		vue.setLayoutParams(lp);
	}

	/**
	 * Avancement de l'apparition (1) ou de la disparition (0) animée de la cellule : son opacité le suit.
	 */
	public void setAnimationVisibilityProgress(float progression)
	{
		vue.setAlpha(progression);
	}
}
