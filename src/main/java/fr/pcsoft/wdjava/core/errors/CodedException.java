package fr.pcsoft.wdjava.core.errors;

/**
 * Exception comportant une erreur numérique associée au message.
 */
@SuppressWarnings("serial")
public class CodedException extends WDCheckedException
{
	// Le code d'erreur associé à l'exception
	private int code = 0;
	
	/**
	 * Constructeur d'une exception associée au code. 
	 * @param pMessage Le message associé à l'exception.
	 * @param pNumero Le code référencant l'erreur via un code numérique
	 */
	public CodedException( String pMessage, int pNumero )
	{
		super(pMessage);
		this.code = pNumero;
	}

	public CodedException( String pMessage, String pMessageDetail )
	{
		super(pMessage, pMessageDetail);
	}

	public CodedException() 
	{
		super("");
	}
	
	public CodedException(String pMessage)
	{
		super(pMessage);
	}
	
	@Override
	public int getErrorNumber()
	{
		return this.code;
	}

}
