package fr.pcsoft.wdjava.ui.cadre;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import fr.pcsoft.wdjava.ui.WDControl;

/**
 * Cadre d'un champ : seuls le type et la couleur de fond sont gardés.
 */
public class Frame
{
	private final int type;
	private int couleurFond;
	int epaisseur = 0;
	// Couleur ARGB de la bordure donnée par un style, 0 : celle du cadre
	private int couleur = 0;

	Frame(int type, int couleurFond)
	{
		this.type = type;
		this.couleurFond = couleurFond;
	}

	public int getType()
	{
		return type;
	}

	/**
	 * Couleur de fond du cadre, dans la convention du langage (rouge + 256 x vert + 65536 x bleu ; négative : aucune).
	 */
	public int getCouleurFond()
	{
		return couleurFond;
	}

	/**
	 * @return l'épaisseur de la bordure
	 */
	public int getThickness()
	{
		return epaisseur;
	}

	public void setColor(int argb)
	{
		couleur = argb;
	}

	public int getColor()
	{
		return couleur;
	}

	/**
	 * Un cadre ne suit pas la taille de son contenu.
	 */
	public boolean isAutoResize()
	{
		return false;
	}

	/**
	 * Libère le cadre quand le style qui le porte est réinitialisé.
	 */
	public void close()
	{
		couleur = 0;
	}

	/**
	 * Dessine le cadre (son fond) sur toute la vue.
	 */
	public void draw(Canvas canvas, View vue, Paint paint)
	{
		draw(canvas, 0, 0, vue.getWidth(), vue.getHeight(), paint);
	}

	/**
	 * Dessine le fond du cadre dans le rectangle.
	 */
	public void draw(Canvas canvas, int x, int y, int largeur, int hauteur, Paint paint)
	{
		Integer fond = WDControl.couleurAndroid(couleurFond);
		if (fond == null)
			return;
		Paint p = paint != null ? paint : new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setColor(fond);
		canvas.drawRect(x, y, x + largeur, y + hauteur, p);
	}
}
