/*
 * Checked exception for the SMS engine that carries an optional numeric error code.
 */
package fr.pcsoft.wdjava.sms;

import fr.pcsoft.wdjava.core.errors.WDCheckedException;

/**
 * Classe d'exception liée au moteur SMS.
 */
public class SmsException extends WDCheckedException {
	/**
	 * Stays zero unless the int constructor supplies a number, and getErrorNumber returns it.
	 */
	private int errorCode=0;

	@Override
	public int getErrorNumber() {
		return errorCode;
	}

	public SmsException(String message) {
		super(message);
	}

	public SmsException(String message,String viewTitle) {
		super(message,viewTitle);
	}

	public SmsException(int error,String message) {
		super(message);
		errorCode=error;
	}
}
