/*
 * Push button whose value is its label: setValeur stores the text and refreshes, and majVue copies
 * it onto the native Button. Of the setup calls from generated code, only a few keep anything: the
 * image and its state count, the idle label colour and font, the idle frame's background colour,
 * and whether clicks are listened to. The other setters ignore their arguments. creerVueNative
 * reads the stored values when it builds the Button, so they must be set before the view is
 * created.
 */
package fr.pcsoft.wdjava.ui.champs.bouton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.cadre.Frame;
import fr.pcsoft.wdjava.ui.champs.image.WDChampImage;
import fr.pcsoft.wdjava.ui.font.WDPolice;

/**
 * Bouton : sa valeur est son libellé ; un clic exécute clicSurBoutonGauche.
 */
public class WDBouton extends WDControl
{
	private String image = "";
	private int nbEtats = 1;
	private boolean ecouteClic = false;

	public void setImageEtat(int etat)
	{
	}

	public void setImageFondEtat(int etat)
	{
	}

	public void setTypeBouton(int type)
	{
	}

	public void setTypeActionPredefinie(int action)
	{
	}

	public void setBoutonOnOff(boolean onOff)
	{
	}

	public void setLibelleVAlign(int alignement)
	{
	}

	public void setLibelleHAlign(int alignement)
	{
	}

	public void setImage(String image, int mode, int nbEtats, int option, Object image2, Object image3, Object image4)
	{
		this.image = image;
		this.nbEtats = nbEtats;
	}

	public void setImageFond(String image, int mode, int option1, int option2, int option3)
	{
	}

	public void setStyleLibelleRepos(int couleur, WDPolice police, int option, int couleurOmbre)
	{
		this.couleur = couleur;
		this.police = police;
	}

	public void setStyleLibelleSurvol(int couleur, WDPolice police, int option, int couleurOmbre)
	{
	}

	public void setStyleLibelleEnfonce(int couleur, WDPolice police, int option, int couleurOmbre)
	{
	}

	public void setCadreRepos(Frame cadre)
	{
		// The frame's background colour is taken only while couleurFond is still -1, so a colour
		// already holding another value is not overwritten.
		if (cadre != null && couleurFond == -1)
			couleurFond = cadre.getCouleurFond();
	}

	public void setCadreSurvol(Frame cadre)
	{
	}

	public void setCadreEnfonce(Frame cadre)
	{
	}

	public void activerEcouteurClic()
	{
		ecouteClic = true;
	}

	/**
	 * Événement : clic sur le bouton.
	 */
	public void clicSurBoutonGauche()
	{
	}

	@Override
	public String getTexte()
	{
		return libelle;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		libelle = valeur.getString();
		rafraichir();
	}

	@Override
	protected View creerVueNative(Context contexte)
	{
		Button bouton = new Button(contexte);
		bouton.setAllCaps(false);
		// With several states the sheet is split into a press-sensitive drawable. A single-state
		// image goes straight into the left compound slot by resource id, and id 0 sets no image.
		int id = WDChampImage.getIdImage(contexte, image);
		if (id != 0 && nbEtats > 1)
			bouton.setCompoundDrawablesWithIntrinsicBounds(creerImageEtats(contexte, id), null, null, null);
		else if (id != 0)
			bouton.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
		// The listener is attached only if activerEcouteurClic ran before this view was built.
		if (ecouteClic)
		{
			bouton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					clicSurBoutonGauche();
				}
			});
		}
		return bouton;
	}

	/**
	 * Image de plusieurs états : les états sont côte à côte dans l'image, le premier au repos, le second enfoncé.
	 */
	private Drawable creerImageEtats(Context contexte, int id)
	{
		Bitmap planche = BitmapFactory.decodeResource(contexte.getResources(), id);
		// Each state is one strip of width/nbEtats. For example, a 300 px sheet with 3 states
		// gives 100 px strips: pressed is cut from x=100 and idle from x=0. Only the first two
		// strips are used.
		int largeur = planche.getWidth() / nbEtats;
		StateListDrawable etats = new StateListDrawable();
		etats.addState(new int[] {android.R.attr.state_pressed},
				new BitmapDrawable(contexte.getResources(), Bitmap.createBitmap(planche, largeur, 0, largeur, planche.getHeight())));
		// The empty state set matches every state, so it must come after the pressed entry;
		// otherwise it would always be chosen first.
		etats.addState(new int[0], new BitmapDrawable(contexte.getResources(), Bitmap.createBitmap(planche, 0, 0, largeur, planche.getHeight())));
		return etats;
	}

	@Override
	protected void majVue()
	{
		// The cast relies on vue being the Button built by creerVueNative.
		super.majVue();
		((Button) vue).setText(libelle);
	}
}
