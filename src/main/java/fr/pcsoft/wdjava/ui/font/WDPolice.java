package fr.pcsoft.wdjava.ui.font;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Police d'un champ : nom, taille et style (1 gras, 2 italique). La police nommée vient des ressources de l'application
 * (res/font, nom en minuscules, espaces en '_') ; sinon la police du système.
 */
public class WDPolice implements Font
{
	private static final WDPolice DEFAUT = new WDPolice("", 0, 0);

	private final String nom;
	private final double taille;
	private final int style;

	public WDPolice(String nom, double taille, int style)
	{
		this.nom = nom;
		this.taille = taille;
		this.style = style;
	}

	/**
	 * Police du système, sans taille ni style.
	 */
	public static WDPolice getDefault()
	{
		return DEFAUT;
	}

	@Override
	public boolean isDynamic()
	{
		return false;
	}

	public int getStyle()
	{
		return style;
	}

	/**
	 * @return la même police avec un autre style
	 */
	public WDPolice applyStyle(int style)
	{
		return new WDPolice(nom, taille, style);
	}

	/**
	 * Applique le style (gras, italique) et la taille au pinceau.
	 */
	public void applyTo(Paint paint)
	{
		paint.setTypeface(Typeface.create(paint.getTypeface(), (isGras() ? Typeface.BOLD : 0) | ((style & 2) != 0 ? Typeface.ITALIC : 0)));
		if (taille != 0)
			paint.setTextSize((float) Math.abs(taille) * 1.5f);
	}

	public boolean isGras()
	{
		return (style & 1) != 0;
	}

	/**
	 * Applique la police au texte ; une taille négative est en points.
	 */
	public void appliquer(TextView vue, boolean gras)
	{
		Context contexte = vue.getContext();
		Typeface police = null;
		if (nom != null && !nom.isEmpty())
		{
			int id = contexte.getResources().getIdentifier(nom.toLowerCase().replaceAll("[^a-z0-9]", "_"), "font", contexte.getPackageName());
			if (id != 0)
			{
				try
				{
					police = contexte.getResources().getFont(id);
				}
				catch (RuntimeException e)
				{
					police = null;
				}
			}
		}
		vue.setTypeface(police, (gras || isGras() ? Typeface.BOLD : 0) | ((style & 2) != 0 ? Typeface.ITALIC : 0));
		if (taille != 0)
			vue.setTextSize((float) Math.abs(taille) * 1.5f);
	}
}
