package fr.pcsoft.wdjava.ui.champs.layout;

import fr.pcsoft.wdjava.ui.WDControl;

/**
 * Champ disposition : des cellules alignées horizontalement (mode 0) ou verticalement (mode 1). L'application n'en a
 * pas ; l'animation de taille d'une cellule s'en sert.
 */
public abstract class WDChampDisposition extends WDControl
{
	private int modeDisposition = 0;

	public int getLayoutMode()
	{
		return modeDisposition;
	}

	public void setLayoutMode(int mode)
	{
		modeDisposition = mode;
	}

	/**
	 * Adapte la taille du champ à celle de ses cellules.
	 */
	public void adaptSize()
	{
		if (vue != null)
			vue.requestLayout();
	}
}
