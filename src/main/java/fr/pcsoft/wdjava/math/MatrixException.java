package fr.pcsoft.wdjava.math;

/**
 * Exception levée lorsqu'une opération sur une table (matrice) ne peut pas être calculée.
 */
public class MatrixException extends Exception {
	public MatrixException(String message) {
		super(message);
	}
}
