package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Fonctions des fenêtres.
 */
public class WDAPIFenetre
{
	/**
	 * Ouvre : lance l'activité de la fenêtre.
	 */
	public static void ouvre(WDObjet fenetre)
	{
		fenetre.checkType(WDFenetre.class).lancer();
	}

	/**
	 * Ferme : exécute la fermeture de la fenêtre et termine son activité.
	 */
	public static void ferme(WDObjet fenetre)
	{
		fenetre.checkType(WDFenetre.class).fermer();
	}

	/**
	 * FenCoulissanteVisible : montre ou cache la fenêtre coulissante d'un côté (1 gauche, 2 droite) de la fenêtre au
	 * premier plan.
	 */
	public static void fenCoulissanteVisible(int cote, boolean visible)
	{
		WDFenetre fenetre = WDFenetre.getFenetreCourante();
		if (fenetre != null)
			fenetre.setFenetreCoulissanteVisible(cote, visible);
	}
}
