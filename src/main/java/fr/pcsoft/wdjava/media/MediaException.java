package fr.pcsoft.wdjava.media;

import fr.pcsoft.wdjava.core.errors.WDCheckedException;

/**
 * Classe d'exception liée aux médias (reconnaissance vocale, choix d'image ou de vidéo).
 */
public class MediaException extends WDCheckedException {
	private int errorCode=0;

	@Override
	public int getErrorNumber() {
		return errorCode;
	}

	public MediaException(String message) {
		super(message);
	}

	public MediaException(String message,String detail) {
		super(message,detail);
	}

	public MediaException(String message,int error) {
		super(message);
		errorCode=error;
	}
}
