/*
 * Callbacks a control sends to its listeners when its visibility, position, content or size
 * changes. The size callbacks receive the previous width, height and, for onSizeChanged, padding.
 */
package fr.pcsoft.wdjava.ui.champs;

import fr.pcsoft.wdjava.ui.WDControl;

/**
 * Écouteur des changements d'un champ (WDControl.addChampListener).
 */
public interface ChampListener
{
	void onVisibilityChanged(WDControl champ, boolean visible);

	void onPositionChanged(WDControl champ, int left, int top, int right);

	void onModification(WDControl champ);

	boolean onPreferredSizeChanged(WDControl champ, int oldWidth, int oldHeight);

	void onSizeChanged(WDControl champ, int oldWidth, int oldHeight, int oldPadding);
}
