/*
 * Checked geolocation exception whose error number is 0 unless the two-argument constructor sets
 * one.
 */
package fr.pcsoft.wdjava.geo;

import fr.pcsoft.wdjava.core.errors.WDCheckedException;

/**
 * Classe d'exception liée à la géolocalisation.
 */
public class GeoException extends WDCheckedException {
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
