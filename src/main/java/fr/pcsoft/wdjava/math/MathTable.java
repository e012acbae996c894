package fr.pcsoft.wdjava.math;

import java.math.BigDecimal;
import java.security.InvalidParameterException;

/**
 * Table (matrice) nommée du contexte mathématique. Les indices sont comptés à partir de 0, sauf pour
 * {@link #checkValue(double, int, int)} qui les reçoit à partir de 1.
 */
public class MathTable implements Cloneable {
	private String name;
	private int rowCount;
	private int columnCount;
	private double[][] values;
	/** Les deux paramètres de la table, {@code null} tant qu'ils ne sont pas affectés. */
	private Double[] parameters = new Double[2];
	private String errorMessage = "";

	public MathTable(String name) {
		this(name, 0, 0, new double[0][0]);
	}

	public MathTable(String name, int rowCount, int columnCount, double[][] values) {
		this.name = name;
		this.rowCount = rowCount;
		this.columnCount = columnCount;
		this.values = values;
	}

	public String getName() {
		return name;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public int getRowCount() {
		return rowCount;
	}

	public int getColumnCount() {
		return columnCount;
	}

	/** @return le nombre de couches de la table : 1 dès qu'elle contient une valeur, 0 si elle est vide. */
	public int getDepth() {
		return rowCount > 0 && columnCount > 0 ? 1 : 0;
	}

	private double[][] fail(String message) {
		errorMessage = message;
		return null;
	}

	/** @return l'inverse (Gauss-Jordan, pivot partiel), ou {@code null} si la table n'est pas carrée ou est singulière. */
	public double[][] invert() {
		if (rowCount != columnCount || rowCount == 0) {
			return fail("La table " + name + " n'est pas carrée");
		}
		int n = rowCount;
		double[][] a = new double[n][2 * n];
		for (int i = 0; i < n; i++) {
			System.arraycopy(values[i], 0, a[i], 0, n);
			a[i][n + i] = 1;
		}
		for (int c = 0; c < n; c++) {
			int pivot = c;
			for (int r = c + 1; r < n; r++) {
				if (Math.abs(a[r][c]) > Math.abs(a[pivot][c])) {
					pivot = r;
				}
			}
			if (Math.abs(a[pivot][c]) < 1e-12) {
				return fail("La table " + name + " n'est pas inversible");
			}
			double[] t = a[c];
			a[c] = a[pivot];
			a[pivot] = t;
			double p = a[c][c];
			for (int j = 0; j < 2 * n; j++) {
				a[c][j] /= p;
			}
			for (int r = 0; r < n; r++) {
				double f = a[r][c];
				if (r != c && f != 0) {
					for (int j = 0; j < 2 * n; j++) {
						a[r][j] -= f * a[c][j];
					}
				}
			}
		}
		double[][] result = new double[n][n];
		for (int i = 0; i < n; i++) {
			System.arraycopy(a[i], n, result[i], 0, n);
		}
		return result;
	}

	/** @return le produit de cette table par l'autre, ou {@code null} si les dimensions ne conviennent pas. */
	public double[][] multiply(MathTable other) {
		if (columnCount != other.rowCount) {
			return fail("Les dimensions des tables " + name + " et " + other.name + " ne permettent pas la multiplication");
		}
		double[][] result = new double[rowCount][other.columnCount];
		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < other.columnCount; j++) {
				for (int k = 0; k < columnCount; k++) {
					result[i][j] += values[i][k] * other.values[k][j];
				}
			}
		}
		return result;
	}

	/** @return la somme des deux tables, ou {@code null} si leurs dimensions diffèrent. */
	public double[][] add(MathTable other) {
		if (rowCount != other.rowCount || columnCount != other.columnCount) {
			return fail("Les tables " + name + " et " + other.name + " n'ont pas les mêmes dimensions");
		}
		double[][] result = new double[rowCount][columnCount];
		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < columnCount; j++) {
				result[i][j] = values[i][j] + other.values[i][j];
			}
		}
		return result;
	}

	public double[][] transpose() {
		double[][] result = new double[columnCount][rowCount];
		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < columnCount; j++) {
				result[j][i] = values[i][j];
			}
		}
		return result;
	}

	/**
	 * @param index 1 ou 2.
	 */
	public void setParameter(int index, double value) {
		if (index < 1 || index > parameters.length) {
			throw new InvalidParameterException("Paramètre " + index + " inexistant");
		}
		parameters[index - 1] = value;
	}

	/**
	 * @param index 0 ou 1.
	 * @return la valeur du paramètre en texte, ou le texte par défaut s'il n'est pas affecté.
	 */
	public String getParameterLabel(int index, String defaultLabel) {
		if (index < 0 || index >= parameters.length) {
			throw new InvalidParameterException("Paramètre " + (index + 1) + " inexistant");
		}
		return parameters[index] != null ? new BigDecimal(parameters[index].toString()).stripTrailingZeros().toPlainString() : defaultLabel;
	}

	/**
	 * @param index indice de la ligne.
	 * @return l'étiquette de la ligne : les lignes n'en portent pas d'autre que le texte par défaut.
	 */
	public String getLabel(int index, String defaultLabel) {
		if (index < 0 || index >= rowCount) {
			throw new InvalidParameterException("Ligne " + (index + 1) + " inexistante dans la table " + name);
		}
		return defaultLabel;
	}

	/** @return le déterminant de la table carrée. */
	public double getScalar() {
		if (rowCount != columnCount || rowCount == 0) {
			throw new InvalidParameterException("La table " + name + " n'est pas carrée");
		}
		int n = rowCount;
		double[][] a = new double[n][];
		for (int i = 0; i < n; i++) {
			a[i] = values[i].clone();
		}
		double det = 1;
		for (int c = 0; c < n; c++) {
			int pivot = c;
			for (int r = c + 1; r < n; r++) {
				if (Math.abs(a[r][c]) > Math.abs(a[pivot][c])) {
					pivot = r;
				}
			}
			if (a[pivot][c] == 0) {
				return 0;
			}
			if (pivot != c) {
				double[] t = a[c];
				a[c] = a[pivot];
				a[pivot] = t;
				det = -det;
			}
			det *= a[c][c];
			for (int r = c + 1; r < n; r++) {
				double f = a[r][c] / a[c][c];
				for (int j = c; j < n; j++) {
					a[r][j] -= f * a[c][j];
				}
			}
		}
		return det;
	}

	/**
	 * @param row indice de la ligne, à partir de 1.
	 * @param column indice de la colonne, à partir de 1.
	 * @return vrai si la cellule existe et contient la valeur.
	 */
	public boolean checkValue(double value, int row, int column) {
		if (row < 1 || row > rowCount || column < 1 || column > columnCount) {
			errorMessage = "Cellule (" + row + ", " + column + ") inexistante dans la table " + name;
			return false;
		}
		if (values[row - 1][column - 1] != value) {
			errorMessage = "La cellule (" + row + ", " + column + ") de la table " + name + " contient " + values[row - 1][column - 1];
			return false;
		}
		return true;
	}

	public double getValue(int row, int column) {
		if (row >= rowCount || column >= columnCount) {
			throw new ArrayIndexOutOfBoundsException(row >= rowCount ? row : column);
		}
		return values[row][column];
	}

	/**
	 * Écrit une cellule ; la table s'agrandit pour la contenir.
	 * @return faux si un indice est négatif.
	 */
	public boolean setValue(double value, int row, int column) {
		if (row < 0 || column < 0) {
			errorMessage = "Cellule (" + (row + 1) + ", " + (column + 1) + ") inexistante";
			return false;
		}
		if (row >= rowCount || column >= columnCount) {
			int rows = Math.max(row + 1, rowCount);
			int columns = Math.max(column + 1, columnCount);
			double[][] grown = new double[rows][columns];
			for (int i = 0; i < rowCount; i++) {
				System.arraycopy(values[i], 0, grown[i], 0, columnCount);
			}
			values = grown;
			rowCount = rows;
			columnCount = columns;
		}
		values[row][column] = value;
		return true;
	}

	/** @return une copie de la table sous un autre nom. */
	public MathTable copy(String newName) throws CloneNotSupportedException {
		MathTable copy = (MathTable) clone();
		copy.name = newName;
		copy.values = new double[rowCount][];
		for (int i = 0; i < rowCount; i++) {
			copy.values[i] = values[i].clone();
		}
		copy.parameters = parameters.clone();
		return copy;
	}
}
