package fr.pcsoft.wdjava.geo;

import fr.pcsoft.wdjava.core.errors.WDException2;

/**
 * Classe d'exception liée à la géolocalisation.
 */
public class GeoException extends WDException2 {
	private int errorCode=0;

	@Override
	public int getErrorNumber() {
		return errorCode;
	}

	public GeoException(String message) {
		super(message);
	}

	public GeoException(int error,String message) {
		super(message);
		errorCode=error;
	}
}
