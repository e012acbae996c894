package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.view.ViewGroup;

/**
 * Place d'une vue dans un défilement de pages : vue de décor (fixe) ou page à une position.
 */
class PagerLayoutParams extends ViewGroup.LayoutParams
{
	boolean isDecor = false;
	int position = 0;

	PagerLayoutParams()
	{
		super(MATCH_PARENT, MATCH_PARENT);
	}
}
