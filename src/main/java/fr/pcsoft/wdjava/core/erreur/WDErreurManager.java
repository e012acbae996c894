package fr.pcsoft.wdjava.core.erreur;

import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.context.WDContexte;
import fr.pcsoft.wdjava.core.errors.CodedException;

/**
 * Déclenche les erreurs du langage. Ne revient jamais : chaque méthode lève une exception,
 * WDErreurNonFatale quand le contexte d'appel a activé la gestion automatique des erreurs non fatales,
 * WDException sinon.
 */
public final class WDErreurManager
{
	private WDErreurManager()
	{
	}

	public static void raiseError(String message)
	{
		raise(message, 0);
	}

	public static void raiseErrorWithDetails(String message, String[] details)
	{
		raise(details == null || details.length == 0 ? message : message + "\n" + String.join("\n", details), 0);
	}

	public static void handleException(CodedException exception)
	{
		String detail = exception.getDetail();
		raise(detail.isEmpty() ? exception.getMessage() : exception.getMessage() + "\n" + detail, exception.getErrorNumber());
	}

	private static void raise(String message, int code)
	{
		WDContexte contexte = WDAppelContexte.getContexte();
		if (contexte.isGestionAutoErreurNonFatale())
		{
			WDErreurNonFatale erreur = new WDErreurNonFatale(message, code);
			contexte.setNonFatalError(erreur);
			throw erreur;
		}
		throw new WDException(message);
	}

	/**
	 * Erreur de ce code, dont le message est fait des textes donnés, un par ligne.
	 */
	public static void raiseCodedError(int code, String[] messages)
	{
		raise(String.join("\n", messages), code);
	}
}
