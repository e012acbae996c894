package fr.pcsoft.wdjava.jni;

/**
 * Erreur remontée par le moteur natif.
 */
public class WDJNIException extends RuntimeException {

	public WDJNIException(String message) {
		super(message);
	}
}
