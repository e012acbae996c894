package fr.pcsoft.wdjava.print;

/**
 * Erreur d'impression ou d'export, avec le détail qui l'explique.
 */
public class PrintingException extends Exception
{
	private final String detail;

	public PrintingException(String message)
	{
		this(message, null);
	}

	public PrintingException(String message, String detail)
	{
		super(message);
		this.detail = detail;
	}

	public String getDetail()
	{
		return detail;
	}
}
