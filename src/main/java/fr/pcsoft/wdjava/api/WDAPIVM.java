package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;

/**
 * Fonctions de la machine d'exécution.
 */
public class WDAPIVM
{
	/**
	 * Multitâche : une durée positive (en centièmes de seconde) suspend le thread courant, sinon il cède la main aux
	 * autres threads.
	 */
	public static void multitache(WDObjet duree)
	{
		int centiemes = duree.getInt();
		if (centiemes > 0)
		{
			try
			{
				Thread.sleep(centiemes * 10L);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
		else
			Thread.yield();
	}

	/**
	 * Exécute la procédure désignée par son nom "Element.procedure" : la méthode fWD_procedure de l'élément (fenêtre,
	 * fenêtre interne, collection de procédures) que le projet a enregistré sous ce nom (voir
	 * {@link WDProjet#ajouterElement}), avec les paramètres donnés. Les noms sont comparés sans tenir compte de la casse
	 * ni des accents.
	 *
	 * @return le résultat de la procédure, null si elle n'en rend pas
	 */
	public static WDObjet executerProcedure(String nom, WDObjet... parametres)
	{
		int point = nom.lastIndexOf('.');
		String nomElement = nom.substring(0, Math.max(point, 0));
		WDProjet projet = ApplicationServices.getInstance().getProject();
		Object element = projet != null ? projet.getElementByName(nomElement) : null;
		if (element == null)
			WDErreurManager.raiseError("Élément " + nomElement + " inconnu.");
		WDCallback procedure = WDCallback.find(element, nom.substring(point + 1), parametres.length);
		if (procedure != null)
			return procedure.execute(parametres);
		WDErreurManager.raiseError("Procédure " + nom + " inconnue.");
		return null;
	}
}
