package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;
import android.os.Bundle;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Activité d'une fenêtre : la classe interne WDActiviteFenetre de chaque fenêtre générée la dérive et donne sa fenêtre.
 */
public abstract class WDActivite extends Activity
{
	private WDFenetre fenetre = null;

	protected abstract WDFenetre getFenetre();

	/**
	 * @return la fenêtre ouverte dans cette activité
	 */
	public WDFenetre getFenetreOuverte()
	{
		return fenetre;
	}

	@Override
	protected void onCreate(Bundle etat)
	{
		super.onCreate(etat);
		ActivityProvider.setCurrentActivity(this);
		fenetre = getFenetre();
		fenetre.ouvrir(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		ActivityProvider.setCurrentActivity(this);
		if (fenetre != null)
			fenetre.setPremierPlan(true);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (fenetre != null)
			fenetre.setPremierPlan(false);
	}

	/**
	 * Touche retour : elle ferme d'abord la fenêtre coulissante montrée, sinon la fenêtre.
	 */
	@Override
	public void onBackPressed()
	{
		for (int cote = WDFenetre.COTE_GAUCHE; fenetre != null && cote <= WDFenetre.COTE_DROIT; cote++)
		{
			if (fenetre.isFenetreCoulissanteVisible(cote))
			{
				fenetre.setFenetreCoulissanteVisible(cote, false);
				return;
			}
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy()
	{
		// Fermée autrement que par le code (touche retour) : le code de fermeture s'exécute aussi
		if (fenetre != null && fenetre.getActivite() == this)
			fenetre.fermer();
		ActivityProvider.oublier(this);
		super.onDestroy();
	}
}
