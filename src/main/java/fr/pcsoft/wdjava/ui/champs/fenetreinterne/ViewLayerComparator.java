package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.view.View;

import java.util.Comparator;

/**
 * Compare les vues : les vues décor sont placées après les autres,
 * puis les vues sont triées par position.
 */
class ViewLayerComparator implements Comparator<View>
{
	@Override
	public int compare(View lhs, View rhs)
	{
		final PagerLayoutParams lp = (PagerLayoutParams) lhs.getLayoutParams();
		final PagerLayoutParams rp = (PagerLayoutParams) rhs.getLayoutParams();
		// Les vues décor sont placées après les autres
		if(lp.isDecor!=rp.isDecor)
		{
			return lp.isDecor ? 1 : -1;
		}
		// Puis les positions sont comparées
		return lp.position - rp.position;
	}
}
