package fr.pcsoft.wdjava.ui.champs;

import fr.pcsoft.wdjava.ui.WDControl;

/**
 * Applique à un champ les styles de ses états (erreur de saisie...), en gardant le style courant pour le rétablir.
 */
public abstract class StyleHandler
{
	protected final WDControl champ;

	protected StyleHandler(WDControl champ)
	{
		this.champ = champ;
	}

	/**
	 * @return vrai si le style s'applique même quand le champ n'est pas visible
	 */
	public abstract boolean isAlwaysVisible();

	public abstract boolean hasSelection();

	public abstract boolean isReadOnly();

	/**
	 * Applique le style ; revertStyle (s'il est donné) reçoit le style courant.
	 */
	public abstract void applyStyle(StyleValues styleToApply, StyleValues revertStyle);

	public abstract String getTypeName();
}
