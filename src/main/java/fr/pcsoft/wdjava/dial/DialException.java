package fr.pcsoft.wdjava.dial;

import fr.pcsoft.wdjava.core.errors.WDCheckedException;

/**
 * Classe d'exception liée au composant Dial
 */
public class DialException extends WDCheckedException {
	private int errorCode=0;

	@Override
	public int getErrorNumber() {
		return errorCode;
	}

	/**
	 * Constructeur par défaut.
	 * @param sMessage Libellé de l'erreur.
	 */
	public DialException(String sMessage) {
		super(sMessage);
	}

	/**
	 * Constructeur avec numéro de l'erreur.
	 * @param errorNb Numéro de l'erreur.
	 * @param sMessage Libellé de l'erreur.
	 */
	public DialException(int errorNb,String sMessage) {
		super(sMessage);
		errorCode=errorNb;
	}
}
