/*
 * When the window closes, fetches the enter and exit animation resources for exitKind from
 * TransitionHelper and hands both to the activity's overridePendingTransition; an exitKind of -1
 * does nothing.
 */
package fr.pcsoft.wdjava.ui.i;

import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.EcouteurFenetre;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * À la fermeture de la fenêtre, joue l'animation de sortie de sa transition.
 */
class TransitionActivityListener implements EcouteurFenetre
{
	final int exitKind;
	final WDActivite activity;

	TransitionActivityListener(int exitKind, WDActivite activity)
	{
		this.exitKind = exitKind;
		this.activity = activity;
	}

	@Override
	public void onWindowClosed(WDFenetre fenetre)
	{
		if (exitKind == -1)
			return;
		// The same kind is looked up twice: true for the enter animation, false for the exit one.
		int enter = TransitionHelper.getTransitionAnimResId(activity.getResources(), exitKind, true);
		int exit = TransitionHelper.getTransitionAnimResId(activity.getResources(), exitKind, false);
		activity.overridePendingTransition(enter, exit);
	}
}
