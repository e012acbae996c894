package fr.pcsoft.wdjava.ui.champs.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.font.WDPolice;

/**
 * Champ image : sa valeur est le chemin de l'image montrée.
 */
public class WDChampImage extends WDControl
{
	private String image = "";

	/**
	 * Ressource drawable d'une image nommée par son chemin : le nom du fichier sans dossier, options (après '?'),
	 * extension ni suffixe de densité ('@dpi1x'), en minuscules, les autres caractères en '_'.
	 *
	 * @return l'identifiant de la ressource, 0 si l'image n'est pas dans l'application
	 */
	public static int getIdImage(Context contexte, String chemin)
	{
		if (chemin == null || chemin.isEmpty())
			return 0;
		String nom = chemin;
		int i = nom.indexOf('?');
		if (i >= 0)
			nom = nom.substring(0, i);
		nom = nom.substring(Math.max(nom.lastIndexOf('\\'), nom.lastIndexOf('/')) + 1);
		i = nom.lastIndexOf('.');
		if (i > 0)
			nom = nom.substring(0, i);
		i = nom.indexOf('@');
		if (i > 0)
			nom = nom.substring(0, i);
		nom = nom.toLowerCase().replaceAll("[^a-z0-9_]", "_");
		return contexte.getResources().getIdentifier(nom, "drawable", contexte.getPackageName());
	}

	public void setTransparence(int transparence)
	{
	}

	public void setParamImage(int mode, int option, boolean option2, int pourcentage)
	{
	}

	public void setSymetrie(int symetrie)
	{
	}

	public void setZoneClicage(boolean zone)
	{
	}

	public void setPCodeMultitouch(boolean multitouch)
	{
	}

	public void setChargementEnTacheDeFond(boolean tacheDeFond)
	{
	}

	public void setOrientationExif(boolean exif)
	{
	}

	public void setParamAnimation(int type, int sens, boolean boucle, int duree, boolean option1, boolean option2)
	{
	}

	public void setAnimationInitiale(boolean animation)
	{
	}

	public void setStyleLibelle(int couleur, WDPolice police, int couleurFond, int option, int couleurOmbre)
	{
	}

	@Override
	public String getTexte()
	{
		return image;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		image = valeur.getString();
		rafraichir();
	}

	@Override
	protected View creerVueNative(Context contexte)
	{
		ImageView vueImage = new ImageView(contexte);
		vueImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return vueImage;
	}

	@Override
	protected void majVue()
	{
		super.majVue();
		int id = getIdImage(vue.getContext(), image);
		if (id != 0)
			((ImageView) vue).setImageResource(id);
		else
			((ImageView) vue).setImageDrawable(null);
	}
}
