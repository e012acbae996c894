package fr.pcsoft.wdjava.math;

import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.context.WDContexteMath;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;

import java.security.InvalidParameterException;

/**
 * Classe utilitaire permettant de manipuler les tables (matrices) du contexte
 * mathématique.
 */
public class MatrixFunctions {
	private static final String[] messages = {
			toXorChars(toXorChars("")),
			toXorChars(toXorChars("")),
			toXorChars(toXorChars(""))};

	/**
	 * Inverse une table.
	 * 
	 * @param sNomTableInitiale
	 *            Nom de la table
	 * @param sNomTableResultat
	 *            Le résultat de l'inversion sera mis dans cette table (doit
	 *            être différente de la table initiale)
	 * @return vrai si inversion OK
	 * @throws MatrixException
	 *             lorsque l'inversion n'a pas pu être calculée
	 */
	public final static boolean invertTable(String sNomTableInitiale,
			String sNomTableResultat) throws MatrixException {
		WDContexteMath contexte = WDAppelContexte.getContexte(WDContexteMath.class);
		MathTable tableDeDepart = contexte.getTable(sNomTableInitiale, true);
		try {
			if (sNomTableInitiale.equalsIgnoreCase(sNomTableResultat)) {
				WDErreurManager.raiseError(MessageBundles.getMessage(messages[0], new String[0]));
				return false;
			}
		} catch (InvalidParameterException e) {
			throw e;
		}

		try {
			double[][] aValeurs = tableDeDepart.invert();
			if (aValeurs == null) {
				throw new MatrixException(tableDeDepart.getErrorMessage());
			} else {
				contexte.addTable(new MathTable(sNomTableResultat,
						tableDeDepart.getRowCount(), tableDeDepart.getColumnCount(),
						aValeurs));
				return true;
			}
		} catch (InvalidParameterException e) {
			WDErreurManager.raiseError(e.getMessage());
			return false;
		}
	}

	/**
	 * Multiplie deux tables.
	 * 
	 * @param sNomTable1
	 *            Nom de la table pour la première opérande de la multiplication
	 * @param sNomTable2
	 *            Nom de la table pour la seconde opérande de la multiplication
	 * @param sNomTableResultat
	 *            Nom de la table qui sera crée
	 * @return vrai si multiplication OK
	 * @throws MatrixException
	 *             lorsque la multiplication n'a pas pu être calculée
	 */
	public final static boolean multiplyTables(String sNomTable1,
			String sNomTable2, String sNomTableResultat)
			throws MatrixException {
		WDContexteMath contexte = WDAppelContexte.getContexte(WDContexteMath.class);
		MathTable tableDeDepart = contexte.getTable(sNomTable1, true);
		MathTable autreTable = contexte.getTable(sNomTable2, true);
		try {
			double[][] aValeurs = tableDeDepart.multiply(autreTable);
			if (aValeurs == null) {
				throw new MatrixException(tableDeDepart.getErrorMessage());
			} else {
				contexte.addTable(new MathTable(sNomTableResultat,
						tableDeDepart.getRowCount(), autreTable.getColumnCount(),
						aValeurs));
				return true;
			}
		} catch (InvalidParameterException e) {
			WDErreurManager.raiseError(e.getMessage());
			return false;
		}
	}

	/**
	 * Affecte la valeur du deuxième paramètre de la table.
	 * 
	 * @param sNomTable
	 *            Nom de la table
	 * @param nLabel
	 *            Nouvelle valeur
	 */
	public final static void setTableSecondParam(String sNomTable, double nLabel) {
		MathTable table = WDAppelContexte.getContexte(WDContexteMath.class).getTable(sNomTable, true );
		table.setParameter(2, nLabel);
	}

	/**
	 * Retourne l'étiquette d'un paramètre de la table.
	 * 
	 * @see #getTableLabel
	 * @param sNomTable
	 *            Nom de la table
	 * @param indice
	 *            Indice du paramètre (à partir de 1)
	 * @param sDefaut
	 *            Valeur par défaut si étiquette vide
	 * @return Etiquette, ou chaîne vide en cas d'erreur
	 */
	public final static String getTableLabelAt(String sNomTable, int indice,
			String sDefaut) {
		MathTable table = WDAppelContexte.getContexte(WDContexteMath.class).getTable(sNomTable, true );
		String sRetour = "";
		try {
			sRetour = table.getParameterLabel(indice - 1, sDefaut);
		} catch (InvalidParameterException e) {
			WDErreurManager.raiseError(e.getMessage());
		}
		return sRetour;
	}

	/**
	 * Supprime une table.
	 * 
	 * @param table
	 *            Nom de la table
	 */
	public final static void deleteTable(String table) {
		WDAppelContexte.getContexte(WDContexteMath.class).removeTable(table );
	}

	/**
	 * Retourne le scalaire de la table.
	 * 
	 * @param sNomTable
	 *            Nom de la table
	 * @return Scalaire de la table, ou 0 en cas d'erreur
	 */
	public final static double getTableScalar(String sNomTable) {
		MathTable table = WDAppelContexte.getContexte(WDContexteMath.class).getTable(sNomTable, true );
		double nReturnScalaire;
		try {
			nReturnScalaire = table.getScalar();
		} catch (InvalidParameterException e) {
			WDErreurManager.raiseError(e.getMessage());
			nReturnScalaire = 0;
		}
		return nReturnScalaire;
	}

	/**
	 * Transpose une table.
	 * 
	 * @param sNomTableInitiale
	 *            Nom de la table
	 * @param sNomTableResultat
	 *            Le résultat de la transposition sera mis dans cette table
	 *            (doit être différente de la table initiale)
	 * @return vrai si transposition OK
	 * @throws MatrixException
	 *             lorsque la transposition n'a pas pu être calculée
	 */
	public static boolean transposeTable(String sNomTableInitiale,
			String sNomTableResultat) throws MatrixException {
		WDContexteMath contexte = WDAppelContexte.getContexte(WDContexteMath.class);
		MathTable tableDeDepart = contexte.getTable(sNomTableInitiale, true );
		try {
			if (sNomTableInitiale.equalsIgnoreCase(sNomTableResultat)) {
				WDErreurManager.raiseError(MessageBundles.getMessage(messages[0], new String[0]));
				return false;
			}
		} catch (InvalidParameterException e) {
			throw e;
		}
		try {
			double[][] aValeurs = tableDeDepart.transpose();
			if (aValeurs == null) {
				throw new MatrixException(tableDeDepart.getErrorMessage());
			} else {
				contexte.addTable(new MathTable(sNomTableResultat,
						tableDeDepart.getColumnCount(), tableDeDepart.getRowCount(),
						aValeurs));
				return true;
			}
		} catch (InvalidParameterException e) {
			WDErreurManager.raiseError(e.getMessage());
			return false;
		}
	}

	/**
	 * Vérifie la valeur positionnée dans la table.
	 * 
	 * @param sNomTable
	 *            Nom de la table
	 * @param nValeur
	 *            Valeur à vérifier
	 * @param nIndice
	 *            Indice de la ligne de la valeur
	 * @param nCol
	 *            Indice de la colonne de la valeur
	 * @return Vrai si la valeur est correcte
	 * @throws MatrixException
	 *             si la vérification échoue
	 */
	public static final boolean checkTableValue(String sNomTable, double nValeur, int nIndice, int nCol) throws MatrixException {
		MathTable table = WDAppelContexte.getContexte(WDContexteMath.class).getTable(sNomTable, true );
		boolean bReturnValue = table.checkValue(nValeur, nIndice, nCol);
		if( bReturnValue == false ) {
			throw new MatrixException(table.getErrorMessage());
		}
		return bReturnValue;
	}

	/**
	 * Taille de la 2ème dimension d'une table.
	 * 
	 * @see #getTableRowCount
	 * @see #getTableDepth
	 * 
	 * @param sNomTable
	 *            Nom de la table
	 * @return Taille de la 2ème dimension d'une table.
	 */
	public final static int getTableColumnCount(String sNomTable) {
		MathTable table = WDAppelContexte.getContexte(WDContexteMath.class).getTable(sNomTable, true );
		return table.getColumnCount();
	}

	/**
	 * Retourne une valeur à des coordonnées données d'une table.
	 * 
	 * @see #setTableCell
	 * 
	 * @param sNomTable
	 *            Nom de la table
	 * @param indice
	 *            Premier indice de la cellule (à partir de 1)
	 * @param indice2
	 *            Second indice de la cellule (à partir de 1)
	 * @return Valeur à la position ligne/colonne, ou 0 si hors limites
	 */
	public final static double getTableCell(String sNomTable, int indice,
			int indice2 ) {

		MathTable table = WDAppelContexte.getContexte(WDContexteMath.class).getTable(sNomTable, true );
		double retour = 0;
	
		try {
		  // Indices fournis à partir de 1, stockés à partir de 0
		  retour = table.getValue(indice - 1, indice2 - 1);
		} catch (ArrayIndexOutOfBoundsException e) {
			WDErreurManager.raiseError( MessageBundles.getMessage(messages[1], new String[0]));
		}
		return retour;
	}

	/**
	 * Affecte une valeur &agrave; une coordonn&eacute;e donn&eacute;e d'une
	 * table.
	 * 
	 * @param sNomTable
	 *            Nom de la table
	 * @param nValeur
	 *            Valeur à affecter
	 * @param nLigne
	 *            L'indice de la ligne (à partir de 1)
	 * @param nColonne
	 *            L'indice de la colonne (à partir de 1)
	 * @return vrai si affectation de valeur OK
	 * @throws MatrixException
	 *             lorsque l'affectation a échoué
	 */
	public final static boolean setTableCell(String sNomTable, double nValeur,
			int nLigne, int nColonne ) throws MatrixException {
		MathTable table = WDAppelContexte.getContexte(WDContexteMath.class).getTable(sNomTable, true );
		try {
			// Indices fournis à partir de 1, stockés à partir de 0
			if (table.setValue(nValeur, nLigne - 1, nColonne - 1)) {
				return true;
			} else {
				throw new MatrixException(table.getErrorMessage());
			}

		} catch (InvalidParameterException e) {
			WDErreurManager.raiseError(e.getMessage());
			return false;
		}

	}

	/**
	 * Taille de la 3e dimension d'une table.
	 * 
	 * @param nomTable
	 *            Nom de la table
	 * 
	 * @return la taille de la 3e dimension d'une table.
	 */

	public final static int getTableDepth(String nomTable) {
		MathTable table = WDAppelContexte.getContexte(WDContexteMath.class)
				.getTable(nomTable, true );
		return table.getDepth();
	}

	/**
	 * Retourne l'étiquette spécifiée de la table.
	 * 
	 * @see #getTableLabelAt
	 * @param sNomTable
	 *            Nom de la table
	 * @param nIndice
	 *            Indice de l'étiquette (à partir de 1)
	 * @param sDefaut
	 *            Valeur par défaut si étiquette vide
	 * @return Etiquette spécifiée, ou chaîne vide en cas d'erreur
	 */
	public final static String getTableLabel(String sNomTable, int nIndice,
			String sDefaut) {
		MathTable table = WDAppelContexte.getContexte(WDContexteMath.class).getTable(sNomTable, true );
		String sRetour = "";
		try {
			// Indices fournis à partir de 1, stockés à partir de 0
			sRetour = table.getLabel(nIndice - 1, sDefaut);
		} catch (InvalidParameterException e) {
			WDErreurManager.raiseError(e.getMessage());
		}
		return sRetour;
	}

	/**
	 * Indique si la table existe.
	 * 
	 * @param sNomTable
	 *            Nom de la table
	 * @return vrai ou faux selon l'existence ou non de la table
	 */
	public final static boolean tableExists(String sNomTable) {
		try {
			return WDAppelContexte
					.getContexte(WDContexteMath.class)
					.getTable(sNomTable, false ) != null;
		} catch (InvalidParameterException e) {
			throw e;
		}

	}

	/**
	 * Ajoute deux tables.
	 * 
	 * @param sNomTableInitiale
	 *            Nom de la première table
	 * @param sNomAutreTable
	 *            Nom de la deuxième table
	 * @param sNomTableResultat
	 *            Nom de la table résultat
	 * @return vrai si addition de tables OK
	 * @throws MatrixException
	 *             lorsque l'addition n'a pas pu être calculée
	 */

	public final static boolean addTables(String sNomTableInitiale,
			String sNomAutreTable, String sNomTableResultat)
			throws MatrixException {
		WDContexteMath contexte = WDAppelContexte.getContexte(WDContexteMath.class);
		MathTable tableDeDepart = contexte.getTable(sNomTableInitiale, true );
		MathTable autreTable = contexte.getTable(sNomAutreTable, true );
		try {
			double[][] aValeurs = tableDeDepart.add(autreTable);
			if (aValeurs == null) {
				throw new MatrixException(tableDeDepart.getErrorMessage());
			} else {
				contexte.addTable(new MathTable(sNomTableResultat,
						tableDeDepart.getRowCount(), tableDeDepart.getColumnCount(),
						aValeurs));
				return true;
			}
		} catch (InvalidParameterException e) {
			WDErreurManager.raiseError(e.getMessage());
		}
		return false;
	}

	/**
	 * Copie le contenu d'une table dans une autre table.
	 * 
	 * @param sNomTable
	 *            Nom de la table (initiale)
	 * @param sNomTableDestination
	 *            Nom de la table de copie
	 * 
	 * @return Vrai si copie avec succès, faux sinon.
	 */
	public final static boolean copyTable(String sNomTable,
			String sNomTableDestination) {
		boolean bReturnValue = false;
		WDContexteMath contexte = WDAppelContexte.getContexte(WDContexteMath.class);
		MathTable table = contexte.getTable(sNomTable, true );
		try {
			MathTable nouvelleTable = table.copy(sNomTableDestination);
			if (nouvelleTable != null) {
				contexte.addTable(nouvelleTable);
				bReturnValue = true;
			}
		} catch (CloneNotSupportedException e) {
			DebugLog.error(messages[2], e);
		}

		return bReturnValue;
	}

	/**
	 * Nombre de lignes de la table.
	 * 
	 * @param sNomTable
	 *            Nom de la table
	 * @return Nombre de lignes de la table
	 */
	public final static int getTableRowCount(String sNomTable) {
		MathTable table = WDAppelContexte.getContexte(WDContexteMath.class).getTable(sNomTable, true );
		return table.getRowCount();
	}

	/**
	 * Accède à la table portant le nom fourni.
	 * 
	 * @param table
	 *            Nom de la table
	 */
	public final static void ensureTable(String table) {
		WDAppelContexte.getContexte(WDContexteMath.class).getTable(table, true );
	}

	/**
	 * Crée une table portant le nom donné et l'ajoute au contexte.
	 * 
	 * @param sNomTable
	 *            Nom de la table créée
	 * 
	 * @return Vrai.
	 */
	public final static boolean createTable(String sNomTable) {

		MathTable nouvelleTable = new MathTable(sNomTable);
		WDAppelContexte.getContexte(WDContexteMath.class).addTable(nouvelleTable);
		return true;
	}

	/**
	 * Affecte la valeur du premier paramètre de la table.
	 * 
	 * @param sNomTable
	 *            Nom de la table
	 * @param nLabel
	 *            Nouvelle valeur
	 */

	public final static void setTableFirstParam(String sNomTable, double nLabel) {
		MathTable table = WDAppelContexte.getContexte(WDContexteMath.class)
				.getTable(sNomTable, true );
		table.setParameter(1, nLabel);
	}

	/**
	 * Décode une chaîne en appliquant un XOR cyclique sur ses caractères.
	 * @param chars Caractères à décoder
	 * @return Chaine décodée.
	 */
	private static String toXorChars(char[] chars) {
		int nNbChar = chars.length;
		char charTmp;
		for( int i=0; i < nNbChar;  i++){
			charTmp = chars[i];
			switch( i % 5 ) {
				case 1:
					charTmp ^= 88;
					break;
				case 2:
					charTmp ^= 62;
					break;
				case 3:
					charTmp ^= 49;
					break;
				case 4:
					charTmp ^= 24;
					break;
				default:
					charTmp ^= 67;
					break;
			}
			chars[i] = charTmp;
		}
		return new String( chars ).intern();
	}

	private static char[] toXorChars(String chars) {
		char[] tabChars = chars.toCharArray();
		if( tabChars.length == 1 ) {
			tabChars[0] ^= 24;
		}
		return tabChars;
	}

}
