/*
 * Horizontal gauge holding an integer value between min and max, shown in an Android ProgressBar
 * that counts from zero. Bounds come from the setters, from setParamJauge or from the
 * PROP_BORNEMIN and PROP_BORNEMAX properties, and each bound change calls rafraichir. A value
 * change first captures the value on screen. Once the native view exists, it then restarts a
 * JaugeAnimation from that value, and the animation's redraws go through the overridden
 * invalidate.
 */
package fr.pcsoft.wdjava.ui.champs.jauge;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.font.WDPolice;

/**
 * Jauge horizontale : une valeur entre une borne minimale et une borne maximale.
 */
public class WDJauge extends WDControl implements ProgressModel
{
	private int valeur = 0, min = 0, max = 100;
	View progressView = null;
	// Fait glisser la valeur montrée vers la nouvelle valeur
	private JaugeAnimation animation = null;

	/**
	 * Bounds are stored before the value, and the two boolean options are not read.
	 */
	public void setParamJauge(int min, int max, int valeur, boolean option1, boolean option2)
	{
		setMinProgress(min);
		setMaxProgress(max);
		setProgressValue(valeur);
	}

	public void setImage(String image, int mode, int option1, int option2)
	{
	}

	public void setImageFond(String image, int mode, int option1, int option2)
	{
	}

	public void setStyleJauge(int couleur, int couleurFond, int couleurTexte, int option, boolean option2)
	{
	}

	public void setStyleLibelle(int couleur, WDPolice police, int couleurFond, int option, int couleurOmbre)
	{
	}

	@Override
	public void setProgressValue(int valeur, int min, int max)
	{
		setMinProgress(min);
		setMaxProgress(max);
		setProgressValue(valeur);
	}

	@Override
	public void setProgressValue(int valeur)
	{
		// This is read before valeur changes. If an animation heading for 80 is at 40 when 10
		// arrives, the new animation starts at 40 instead of jumping.
		int montree = getValeurMontree();
		this.valeur = valeur;
		// Without a native view only the value is kept, and majVue shows it directly later.
		if (progressView == null)
			return;
		if (animation == null)
			animation = new JaugeAnimation(this);
		animation.stop();
		animation.setStartValue(montree);
		animation.startDelayed(0);
	}

	/**
	 * @return la valeur que la jauge montre : celle de l'animation en cours, sinon sa valeur
	 */
	int getValeurMontree()
	{
		return animation != null && animation.isRunning() ? animation.getDisplayValue() : valeur;
	}

	@Override
	public int getProgressValue()
	{
		return valeur;
	}

	@Override
	public void setMinProgress(int min)
	{
		this.min = min;
		rafraichir();
	}

	@Override
	public int getMinProgress()
	{
		return min;
	}

	@Override
	public void setMaxProgress(int max)
	{
		this.max = max;
		rafraichir();
	}

	@Override
	public int getMaxProgress()
	{
		return max;
	}

	@Override
	public String getTexte()
	{
		// The text is the stored value, not the animated value on screen.
		return String.valueOf(valeur);
	}

	@Override
	public WDObjet getValeur()
	{
		return new WDEntier4(valeur);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		setProgressValue(valeur.getInt());
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		switch (propriete)
		{
			case PROP_BORNEMIN:
				return new WDEntier4(min);
			case PROP_BORNEMAX:
				return new WDEntier4(max);
			default:
				return super.getProp(propriete);
		}
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		switch (propriete)
		{
			case PROP_BORNEMIN:
				setMinProgress(valeur.getInt());
				break;
			case PROP_BORNEMAX:
				setMaxProgress(valeur.getInt());
				break;
			default:
				super.setProp(propriete, valeur);
		}
	}

	@Override
	protected View creerVueNative(Context contexte)
	{
		progressView = new ProgressBar(contexte, null, android.R.attr.progressBarStyleHorizontal)
		{
			// L'animation redessine la jauge : elle montre alors la valeur de l'animation
			@Override
			public void invalidate()
			{
				// Example with min 20 and max 120: a shown value of 150 gives 120 - 20 = 100, the
				// full bar, and 10 gives max(0, -10) = 0.
				setProgress(Math.max(0, Math.min(max, getValeurMontree()) - min));
				super.invalidate();
			}
		};
		return progressView;
	}

	@Override
	protected void majVue()
	{
		super.majVue();
		ProgressBar barre = (ProgressBar) vue;
		// The bar length is the span of the bounds, or 0 if max is below min.
		barre.setMax(Math.max(0, max - min));
		barre.setProgress(Math.max(0, Math.min(max, getValeurMontree()) - min));
	}
}
