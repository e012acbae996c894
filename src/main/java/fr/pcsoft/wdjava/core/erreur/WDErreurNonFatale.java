package fr.pcsoft.wdjava.core.erreur;

/**
 * Erreur non fatale : levée à la place d'une WDException quand la gestion automatique des erreurs non fatales est active.
 */
public class WDErreurNonFatale extends RuntimeException
{
	private final int code;

	public WDErreurNonFatale(String message, int code)
	{
		super(message);
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}
}
