package fr.pcsoft.wdjava.print.postscript;

/**
 * Classe utilisée pour gerer les exceptions liées à l'impression Postscript.
 */
public class PrintException extends fr.pcsoft.wdjava.print.PrintingException{
	/**
	 * Contructeur à partir d'un message.
	 * @param p_sMessage le message.
	 */
	public PrintException(String p_sMessage) {
		super(p_sMessage);
	}
	/**
	 * Contructeur à partir d'un message avec un objet.
	 * @param p_sMessage le message.
	 * @param p_sObject l'objet.
	 */	
	public PrintException(String p_sMessage, String p_sObject) {
		super(p_sMessage, p_sObject);
	}

}
