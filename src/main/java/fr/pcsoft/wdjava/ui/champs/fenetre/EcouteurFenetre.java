package fr.pcsoft.wdjava.ui.champs.fenetre;

/**
 * Écouteur d'une fenêtre : son activité revient au premier plan ou le quitte, la fenêtre se ferme.
 */
public interface EcouteurFenetre
{
	default void onWindowClosed(WDFenetre fenetre)
	{
	}

	default void onWindowActivated(WDFenetre fenetre)
	{
	}

	default void onWindowDeactivated(WDFenetre fenetre)
	{
	}
}
