package fr.pcsoft.wdjava.ui.balloon;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import fr.pcsoft.wdjava.ui.utils.UiMetrics;
import fr.pcsoft.wdjava.ui.utils.WDGraphicObjects;

/**
 * Bulle d'information : un texte dans un cadre arrondi, montré à côté d'un rectangle de l'écran.
 */
public class BalloonPopup extends PopupWindow
{
	private final BalloonOrientation orientation;
	private final GradientDrawable fond = new GradientDrawable();
	private int textColor = 0xFF000000;

	/**
	 * @param fermeSurToucher la bulle se ferme quand on touche en dehors d'elle
	 */
	public BalloonPopup(Context context, BalloonOrientation orientation, boolean fermeSurToucher)
	{
		super(context);
		this.orientation = orientation;
		fond.setCornerRadius(UiMetrics.DEFAULT_MARGIN * 2);
		setBackgroundDrawable(fond);
		setOutsideTouchable(fermeSurToucher);
		setFocusable(false);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setTextColor(int color)
	{
		textColor = color;
	}

	public void setFillColor(int color)
	{
		fond.setColor(color);
	}

	/**
	 * @param maxWidth largeur maximale du texte en pixels, -1 : aucune
	 */
	public void setContent(Context context, BalloonContent content, int gravity, int maxWidth)
	{
		TextView texte = new TextView(context);
		texte.setText(content.text);
		texte.setTextColor(textColor);
		texte.setGravity(gravity);
		texte.setPadding(UiMetrics.padding * 2, UiMetrics.padding, UiMetrics.padding * 2, UiMetrics.padding);
		if (maxWidth > 0)
			texte.setMaxWidth(maxWidth);
		if (content.image != null)
			texte.setCompoundDrawablesWithIntrinsicBounds(content.image, null, null, null);
		setContentView(texte);
	}

	/**
	 * Montre la bulle contre le rectangle (coordonnées de la fenêtre) : à sa droite en HORIZONTAL, sous lui en VERTICAL.
	 *
	 * @param x décalage horizontal du point d'attache dans le rectangle
	 * @param y décalage vertical du point d'attache, -1 : le milieu du rectangle
	 */
	public void show(View anchor, WDGraphicObjects.Rect rect, int x, int y, boolean animate)
	{
		if (!animate)
			setAnimationStyle(0);
		int py = y < 0 ? (rect.top + rect.bottom) / 2 : rect.top + y;
		if (orientation == BalloonOrientation.HORIZONTAL)
			showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, rect.right + UiMetrics.DEFAULT_MARGIN, py);
		else
			showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, rect.left + x, rect.bottom + UiMetrics.DEFAULT_MARGIN);
	}
}
