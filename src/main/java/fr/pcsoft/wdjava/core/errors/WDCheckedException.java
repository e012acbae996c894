package fr.pcsoft.wdjava.core.errors;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Classe de base des exceptions.
 */
@SuppressWarnings("serial")
public abstract class WDCheckedException extends Exception
{
	// Message détaillé
	private String detail = null;

	/**
	 * Constructeur d'une exception. 
	 * @param pMessage Le message associé à l'exception.
	 * @param pMessageDetail Le message détaillé associé à l'exception.
	 */
	public WDCheckedException( String pMessage, String pMessageDetail ) 
	{
		super(pMessage);
		this.detail = pMessageDetail;
	}

	/**
	 * Constructeur d'une exception. 
	 * @param pMessage Le message associé à l'exception.
	 */
	public WDCheckedException( String pMessage ) 
	{
		super(pMessage==null?"":pMessage);
	}

	@Override
	public String toString()
	{
		return getMessage();
	}
	
	/**
	 * Retourn le message détaillé à l'exception.
	 * @return Le message détaillé.
	 */
	public String getDetail()
	{
		return this.detail!=null ? this.detail : "";
	}

	public long getErrorCode() 
	{
		return 0;
	}
	
	public int getSeverity() 
	{
		return 0;
	}
	
	public boolean isRecoverable()
	{
		return false;
	}
	
	public boolean isFatal()
	{
		return false;
	}
	
	public String getDescription()
	{
		return "";
	}
	
	public String getHelpText()
	{
		return "";
	}

	public WDObjet getSourceObject()
	{
		return null;
	}

	public int getErrorNumber()
	{
		return 0;
	}
	
	public double getValue()
	{
		return 0;
	}
	
}
