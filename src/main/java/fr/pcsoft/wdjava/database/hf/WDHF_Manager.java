/*
 * Keeps the last data-access error as one static code and message for the whole process. Setting
 * and reading are synchronized on the class, so a code is always stored together with its message.
 * Errors from the native engine are all recorded as code 99.
 */
package fr.pcsoft.wdjava.database.hf;

import fr.pcsoft.wdjava.jni.WDJNIException;

/**
 * Dernière erreur des fonctions d'accès aux données (hErreur, hErreurInfo).
 */
public final class WDHF_Manager {

	private static int codeErreur = 0;

	private static String messageErreur = "";

	private WDHF_Manager() {
	}

	public static synchronized void setErreur(int code, String message) {
		codeErreur = code;
		// A null message is stored as an empty string, so getMessageErreur never returns null.
		messageErreur = message != null ? message : "";
	}

	public static synchronized void effacerErreur() {
		setErreur(0, "");
	}

	public static synchronized int getCodeErreur() {
		return codeErreur;
	}

	public static synchronized String getMessageErreur() {
		return messageErreur;
	}

	// Erreur du moteur natif
	public static void traiterException(WDJNIException erreur, NativeApi hf) {
		setErreur(99, erreur.getMessage());
	}

	public static void traiterErreur(NativeApi hf) {
		setErreur(99, "");
	}
}
