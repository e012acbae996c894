/*
 * Label control whose value and text are the libelle string: setValeur stores it and calls
 * rafraichir, and majVue copies it into the TextView. The alignment codes are read only when
 * creerVueNative builds the view.
 */
package fr.pcsoft.wdjava.ui.champs.libelle;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.font.WDPolice;

/**
 * Champ libellé : sa valeur est son libellé.
 */
public class WDLibelle extends WDControl
{
	private int cadrageHorizontal = 0, cadrageVertical = 0;

	public void setCadrageHorizontal(int cadrage)
	{
		cadrageHorizontal = cadrage;
	}

	public void setCadrageVertical(int cadrage)
	{
		cadrageVertical = cadrage;
	}

	public void setStyleLibelle(int couleur, int couleurFond, WDPolice police, int option1, int option2, int couleurOmbre, int option3)
	{
		this.couleur = couleur;
		this.couleurFond = couleurFond;
		this.police = police;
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
		TextView texte = new TextView(contexte);
		// Code 1 centres, 2 aligns right or bottom, and any other value, 0 included, gives left or
		// top.
		texte.setGravity((cadrageHorizontal == 1 ? Gravity.CENTER_HORIZONTAL : cadrageHorizontal == 2 ? Gravity.RIGHT : Gravity.LEFT)
				| (cadrageVertical == 1 ? Gravity.CENTER_VERTICAL : cadrageVertical == 2 ? Gravity.BOTTOM : Gravity.TOP));
		return texte;
	}

	@Override
	protected void majVue()
	{
		super.majVue();
		((TextView) vue).setText(libelle);
	}
}
