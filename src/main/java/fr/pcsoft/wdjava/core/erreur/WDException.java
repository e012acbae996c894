package fr.pcsoft.wdjava.core.erreur;

/**
 * Erreur d'exécution du langage : levée par WDErreurManager, interceptée par le code généré sans déclaration throws.
 */
public class WDException extends RuntimeException
{
	public WDException(String message)
	{
		super(message);
	}
}
