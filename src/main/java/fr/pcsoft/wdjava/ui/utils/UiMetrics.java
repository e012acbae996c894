package fr.pcsoft.wdjava.ui.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Mesures de l'écran : densité, conversion des longueurs du code généré en pixels, épaisseurs et marges usuelles.
 */
public final class UiMetrics
{
	/** Unité des longueurs : pixels logiques (indépendants de la densité) ; toute autre valeur : pixels de l'écran. */
	public static final int UNIT_LOGICAL = 2;

	public static final int DEFAULT_MARGIN = convertToPixels(4, UNIT_LOGICAL);
	public static final int padding = convertToPixels(4, UNIT_LOGICAL);
	public static final int smallLineWidth = convertToPixels(1, UNIT_LOGICAL);
	public static final int mediumLineWidth = convertToPixels(2, UNIT_LOGICAL);
	public static final int largeLineWidth = convertToPixels(4, UNIT_LOGICAL);

	private UiMetrics()
	{
	}

	private static DisplayMetrics getMetrics()
	{
		return Resources.getSystem().getDisplayMetrics();
	}

	public static int getScreenDensity()
	{
		return getMetrics().densityDpi;
	}

	public static int convertToPixels(float value, int unit)
	{
		if (unit != UNIT_LOGICAL)
			return Math.round(value);
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getMetrics()));
	}

	public static int convertToPixels(int value, int unit)
	{
		return convertToPixels((float) value, unit);
	}

	/**
	 * @return la taille de l'écran : son plus petit côté en pixels
	 */
	public static int getCurrentScreenSize()
	{
		DisplayMetrics dm = getMetrics();
		return Math.min(dm.widthPixels, dm.heightPixels);
	}
}
