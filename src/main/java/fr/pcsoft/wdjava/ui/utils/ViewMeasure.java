package fr.pcsoft.wdjava.ui.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Taille d'une vue (mesurée, sinon celle demandée par ses paramètres de mise en page) et petits réglages de vue.
 */
public final class ViewMeasure
{
	private ViewMeasure()
	{
	}

	public static int getWidth(View view)
	{
		if (view.getWidth() > 0)
			return view.getWidth();
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		return lp != null && lp.width > 0 ? lp.width : -1;
	}

	public static int getHeight(View view)
	{
		if (view.getHeight() > 0)
			return view.getHeight();
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		return lp != null && lp.height > 0 ? lp.height : -1;
	}

	public static void setTextColor(TextView view, int argb)
	{
		view.setTextColor(argb);
	}

	/**
	 * Prépare la vue qui ouvre une fenêtre surgissante : elle prend le focus pour que la saisie en cours se termine.
	 */
	public static void prepareForPopup(View view)
	{
		view.requestFocus();
	}
}
