package fr.pcsoft.wdjava.ui.champs.jauge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import fr.pcsoft.wdjava.ui.cadre.Frame;
import fr.pcsoft.wdjava.ui.style.BasicStyle;
import fr.pcsoft.wdjava.ui.style.Style;
import fr.pcsoft.wdjava.ui.style.degrade.IWDDegrade;
import fr.pcsoft.wdjava.ui.utils.UiMetrics;

/**
 * Jauge circulaire : un cadran (graduations, libellés, aiguille ou segments) dessiné par JaugeView. L'application n'en
 * a pas ; ses réglages sont des champs que la vue lit.
 */
public class WDJaugeCirculaire extends WDJauge
{
	static int borderWidth = UiMetrics.mediumLineWidth;

	double minValue = 0, maxValue = 100, currentValue = 0;
	/** Options d'affichage (graduations de début et fin 1, subdivisions 2, libellés 4...). */
	int styleFlags = 1 | 2 | 4;
	int tickColor = 0xFF000000, subTickColor = 0xFF808080;
	/** Style des libellés : 2 couleur de remplissage, 4 police. */
	Style styleAttributes = new BasicStyle();
	Frame backgroundDrawer = null;
	boolean segmentMode = false;
	int segmentColor = 0xFF2196F3;
	double segmentThicknessRatio = 0;
	IWDDegrade colorGradient = null;
	String dialImagePath = null, frameImagePath = null, centerImagePath = null;
	Drawable dialImage = null, frameImage = null, centerImage = null;
	int borderColor = 0, centerColor = 0xFF000000;
	double centerRadiusRatio = 0.08;
	int needleShape = 1;
	double needleLengthRatio = 0.9, needleTailRatio = 0.1;
	int needleWidth = UiMetrics.mediumLineWidth * 2;
	int needleColor = 0xFFFF0000;
	double dialRadiusRatio = 1;
	double startAngle = 135, endAngle = 405;
	double centerXRatio = 0.5, centerYRatio = 0.5;

	@Override
	public void setProgressValue(int valeur)
	{
		currentValue = valeur;
		super.setProgressValue(valeur);
	}

	@Override
	public void setMinProgress(int min)
	{
		minValue = min;
		super.setMinProgress(min);
	}

	@Override
	public void setMaxProgress(int max)
	{
		maxValue = max;
		super.setMaxProgress(max);
	}

	@Override
	protected View creerVueNative(Context contexte)
	{
		progressView = new JaugeView(this, contexte);
		return progressView;
	}

	@Override
	protected void majVue()
	{
		vue.setVisibility(isVisible() ? View.VISIBLE : View.GONE);
		vue.invalidate();
	}
}
