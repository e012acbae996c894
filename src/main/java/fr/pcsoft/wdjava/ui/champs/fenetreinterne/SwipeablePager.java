package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import androidx.viewpager.widget.ViewPager;

/**
 * Défilement de pages qu'on peut bloquer, avec une animation de passage d'une page à l'autre.
 */
interface SwipeablePager
{
	void setAnimatedPageTransformer(ViewPager.PageTransformer transformer);

	void setSwipeEnabled(boolean enable);

	boolean isSwipeEnabled();
}
