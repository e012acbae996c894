/*
 * Holds the result of a query run through a web-service connection and lets callers move through
 * it row by row. loadFromXsd fills the column description, column types and a row-by-column grid
 * of cell values from an XSD entity; the other methods read that cache without going back to the
 * connection. Each navigation method changes currentRow and atEnd, publishes the state to the
 * shared WDAPISQL values through updateSqlState, and then copies the current row into the objects
 * bound by setParameters. release drops every reference, so it must be the last call.
 */
package fr.pcsoft.wdjava.database.hf.cache;

import fr.pcsoft.wdjava.api.WDAPISQL;
import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.collection.IWDCollection;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.database.hf.session.ConnectionException;
import fr.pcsoft.wdjava.database.hf.session.DbConnection;
import fr.pcsoft.wdjava.database.hf.session.DbStatement;
import fr.pcsoft.wdjava.ws.WDWSEntiteXSD;

import java.lang.ref.SoftReference;
import java.lang.reflect.Array;

public class ResultCursor implements DbStatement {

    /**
     * Seven strings built once at class load; they serve as the line joiner in getText, the third
     * argument of DebugLog.assertEquals, the key passed to ByteDecoder.decode, the entity field
     * names read in loadFromXsd and the message key of the row-index error.
     */
    private static final String[] literals = new String[]{
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars(""))
    };
    /**
     * Ordinal of this cursor, published as WDAPISQL.Requete by updateSqlState.
     */
    private int sessionId = 0;
    /**
     * Column description text read in loadFromXsd, one line per column with tab-separated fields,
     * the first being the column title; null before loading and after release.
     */
    private String rawRows = null;
    // Informations stockés en cache
    private int columnCount = 0;
    private int rowCount = 0;
    /**
     * Zero-based index of the selected row; -1 means no row is selected, and getParameter and
     * reset then do nothing.
     */
    private int currentRow = -1;
    /**
     * True until a navigation lands on a row; a move that would leave the range sets it but keeps
     * currentRow where it was.
     */
    private boolean atEnd = true;
    /**
     * One TYPE_* value per column; a description line with fewer than three fields leaves 0, which
     * is handled like a non-binary column.
     */
    private int[] columnTypes = null;

    /**
     * Rectangular [row][column] grid of cell objects; entries stay null when loadFromXsd finds no
     * matching row data.
     */
    private WDObjet[][] cellValues = null;

    // Paramètres pour reset
    private SoftReference<WDObjet>[] boundObjects = null;

    /**
     * Column kinds derived in loadFromXsd; only TYPE_BINARY changes how cells are built.
     */
    private static final int TYPE_DEFAULT = 1;
    private static final int TYPE_UNNAMED = 2;
    private static final int TYPE_BINARY = 3;

    private String queryText;
    private WsDatabaseConnection owner;
    private String connectionName;

    /**
     * Only stores the query text, connection and connection name; no data is present until
     * loadFromXsd runs.
     */
    public ResultCursor(String p_sRequete, WsDatabaseConnection p_oConnexion, String p_sNomConnexion) {
        queryText = p_sRequete;
        owner = p_oConnexion;
        connectionName = p_sNomConnexion;
    }

    @Override
    public final void setOrdinal(int p_iOrdinal) {
        sessionId = p_iOrdinal;
    }

    @Override
    public final int getOrdinal() {
        return sessionId;
    }

    @Override
    public final String getText(boolean _bBaliseurs) {
        String sResultat = rawRows;
        if (sResultat == null) {
            sResultat = "";
        }
        // With markers the raw description is returned; otherwise each line is cut at its first
        // tab and the pieces are joined with literals[0], so "A\tx\nB\ty" gives "A", literals[0],
        // "B". A null description yields an empty string.
        if (_bBaliseurs) {
            return sResultat;
        }
        StringBuilder oSB = new StringBuilder();
        int i = 0;
        String[] asLignes = StringUtils.splitLines(sResultat);
        for (String sLigne : asLignes) {
            if (i > 0) {
                oSB.append(literals[0]);
            }
            i++;
            int iPos = sLigne.indexOf("\t");
            if (iPos >= 0) {
                sLigne = sLigne.substring(0, iPos);
            }
            oSB.append(sLigne);
        }
        return oSB.toString();
    }

    /**
     * Writes this cursor's position, size and ordinal into process-wide WDAPISQL values; every
     * navigation calls it so those values follow the last cursor moved.
     */
    private final void updateSqlState() {
        WDAPISQL.EnDehors.setValeur(atEnd);
        // Without a selected row the position is 0; otherwise the zero-based index goes through
        // ByteDecoder.toDisplayIndex.
        WDAPISQL.EnCours.setValeur(currentRow >= 0 ? ByteDecoder.toDisplayIndex(currentRow) : 0);
        WDAPISQL.EnDehors.setValeur(atEnd);
        WDAPISQL.NbCol.setValeur(columnCount);
        WDAPISQL.NbLig.setValeur(rowCount);
        WDAPISQL.Requete.setValeur(getOrdinal());
    }

    @Override
    public final void execute() {
        updateSqlState();
        // Titles are cleared first so a previous query's extra titles don't remain, then refilled
        // from index 1 with the first tab field of each description line.
        WDAPISQL.TitreCol.clear();
        if (rawRows != null) {
            int i = 1;
            String[] asLignes = StringUtils.splitLines(rawRows);
            for (String sLigne : asLignes) {
                int iPos = sLigne.indexOf("\t");
                WDAPISQL.TitreCol.get(i++).setValeur(iPos >= 0 ? sLigne.substring(0, iPos) : sLigne);
            }
        }
        // owner is null after release, so this throws if execute is called afterwards.
        owner.commit();
    }

    @Override
    public void setParameters(WDObjet... args) {
        // A null argument array unbinds everything.
        if (args == null) {
            boundObjects = null;
        } else {
            // Binding is capped at columnCount, so it must follow loadFromXsd; before that
            // columnCount is 0 and nothing is bound. With 5 arguments and 3 columns, only the
            // first 3 are kept.
            int iTaille = Math.min(args.length, columnCount);
            boundObjects = new SoftReference[iTaille];
            for (int i = 0; i < iTaille; i++) {
                // Soft references don't keep the bound variables alive; reset skips any that have
                // been cleared.
                boundObjects[i] = new SoftReference<WDObjet>(args[i]);
            }
        }
    }

    @Override
    public void setParameter(int index, String row) {
        // Valid indexes are 0 to rowCount-1; any other index raises an error carrying the index,
        // the query text and the row count.
        if (index < 0 || index >= rowCount) {
            WDErreurManager.raiseError(MessageBundles.getMessage(literals[6], String.valueOf(index), queryText, "", String.valueOf(rowCount)));
        } else {
            // Extra fields beyond columnCount are ignored and missing ones leave cells unchanged.
            // setValeur updates the existing cell objects, so the cells must already have been
            // created by loadFromXsd.
            String[] asCols = StringUtils.splitColumns(row);
            for (int ii = 0, iTaille = Math.min(columnCount, asCols.length); ii < iTaille; ii++) {
                cellValues[index][ii].setValeur(asCols[ii]);
            }
        }
    }

    @Override
    public boolean isParameterSet(int index) {
        // An out-of-range index only sets atEnd; the previous row stays selected and is copied
        // again into the bound objects. The method always returns true.
        if (index < 0 || index > rowCount - 1) {
            atEnd = true;
        } else {
            currentRow = index;
            atEnd = false;
        }
        updateSqlState();
        reset();
        return true;
    }

    @Override
    public void reset() {
        // Copies cell i of the current row into bound object i; nothing happens without a selected
        // row or bindings.
        if (currentRow >= 0 && currentRow < rowCount && boundObjects != null) {
            WDObjet objet;
            for (int i = 0, iTaille = boundObjects.length; i < iTaille; i++) {
                objet = boundObjects[i].get();
                if (objet != null) {
                    objet.setValeur(getParameter(i));
                }
            }
        }
    }

    @Override
    public boolean isReady() {
        // Moves to the next row; from -1 it goes to row 0. On the last row, e.g. rowCount 3 and
        // currentRow 2, atEnd becomes true and the row stays 2.
        if (currentRow < rowCount - 1) {
            currentRow++;
            atEnd = false;
        } else {
            atEnd = true;
        }
        updateSqlState();
        reset();
        return true;
    }

    @Override
    public void release() {
        // Drops every reference; later calls that use the owner or the cells will fail.
        queryText = null;
        owner = null;
        connectionName = null;
        rawRows = null;
        columnTypes = null;
        cellValues = null;
        boundObjects = null;
    }

    @Override
    public final String getSqlCode() {
        return connectionName;
    }

    @Override
    public boolean isReadOnly() {
        // Moves to the previous row; at row 0 or -1 the row stays and atEnd becomes true.
        if (currentRow > 0) {
            currentRow--;
            atEnd = false;
        } else {
            atEnd = true;
        }
        updateSqlState();
        reset();
        return true;
    }

    @Override
    public boolean isClosed() {
        // Selects row 0; with no rows currentRow is unchanged and atEnd becomes true.
        if (rowCount > 0) {
            currentRow = 0;
            atEnd = false;
        } else {
            atEnd = true;
        }
        updateSqlState();
        reset();
        return true;
    }

    @Override
    public boolean isDirty() {
        // Selects the last row; with no rows only atEnd changes.
        if (rowCount > 0) {
            currentRow = rowCount - 1;
            atEnd = false;
        } else {
            atEnd = true;
        }
        updateSqlState();
        reset();
        return true;
    }

    @Override
    public WDObjet getParameter(int iNumero) {
        WDObjet oValeur = null;
        // Returns null for an out-of-range column, when no row is selected, or when loadFromXsd
        // left the cell empty.
        if (iNumero >= 0 && iNumero < columnCount) {
            if (currentRow >= 0 && currentRow < rowCount) {
                oValeur = cellValues[currentRow][iNumero];
            }
        }
        return oValeur;
    }

    @Override
    public DbConnection getConnection() {
        return owner;
    }

    @Override
    public boolean isOpen() {
        boolean canBegin = false;
        // Advances like isReady but leaves atEnd, the WDAPISQL state and the bound objects
        // untouched. With rowCount 2 it goes -1→0 and 0→1, returning true each time, then returns
        // false without moving.
        if (rowCount > 0 && currentRow < rowCount - 1) {
            currentRow++;
            canBegin = true;
        }
        return canBegin;
    }

    @Override
    public String getKey() {
        return queryText;
    }

    void loadFromXsd(WDWSEntiteXSD p_oEnregistrement) throws ConnectionException {
        // Needs a live owner; the description is read from the field named by literals[5].
        rawRows = owner.getFieldString(p_oEnregistrement, literals[5]);
        if (!StringUtils.isNullOrEmpty(rawRows)) {
            String[] asCols;
            String[] asLignes = StringUtils.splitLines(rawRows);
            columnCount = asLignes.length;
            columnTypes = new int[columnCount];
            int iIndice = 0;
            for (String sCol : asLignes) {
                asCols = StringUtils.splitColumns(sCol);
                if (asCols.length >= 3) {
                    // Le troisième champ de la description donne le type de la colonne
                    switch (ByteDecoder.parseInt(asCols[2])) {
                        // Type codes 4, 5 and 6 in the third description field mark binary
                        // columns.
                        case 4:
                        case 5:
                        case 6:
                            columnTypes[iIndice] = TYPE_BINARY;
                            break;
                        default:
                            // For other codes, an empty second field marks the column as unnamed.
                            if (asCols[1].equals("")) {
                                columnTypes[iIndice] = TYPE_UNNAMED;
                            } else {
                                columnTypes[iIndice] = TYPE_DEFAULT;
                            }
                            break;
                    }
                }
                iIndice++;
            }
        }
        // The row count comes from the child named by literals[4]; without that child, rowCount
        // stays 0 and cellValues stays null.
        WDWSEntiteXSD oNombreLignes = p_oEnregistrement.getChild(literals[4]);
        if (oNombreLignes != null) {
            rowCount = ByteDecoder.parseInt(owner.getFieldString(oNombreLignes, ""));
            // Builds a rowCount × columnCount array with every cell null; a negative parsed count
            // throws NegativeArraySizeException.
            cellValues = (WDObjet[][]) Array.newInstance(WDObjet.class, new int[]{rowCount, columnCount});
            WDWSEntiteXSD oTableau = oNombreLignes.getChild("");
            // Rows are read only when the unnamed child is a collection; otherwise every cell
            // stays null.
            if (oTableau instanceof IWDCollection) {
                IWDCollection oTabCol = (IWDCollection) oTableau;
                DebugLog.assertEquals(rowCount, oTabCol.getNbElementTotal(), literals[2]);
                IWDCollection oTabAux;
                for (int iLigne = 0; iLigne < rowCount; iLigne++) {
                    oTableau = (WDWSEntiteXSD) oTabCol.getElementByIndice(iLigne);
                    // A missing row or one whose unnamed child is not a collection leaves that
                    // row's cells null.
                    if (oTableau != null) {
                        oTableau = oTableau.getChild("");
                        if (oTableau instanceof IWDCollection) {
                            oTabAux = (IWDCollection) oTableau;
                            DebugLog.assertEquals(columnCount, oTabAux.getNbElementTotal(), literals[1]);
                            for (int iColonne = 0; iColonne < columnCount; iColonne++) {
                                WDObjet oCellule = oTabAux.getElementByIndice(iColonne);
                                // An empty cell becomes an empty WDBuffer or WDChaine, matching
                                // the column type, so getParameter still returns a typed value.
                                if (oCellule == null) {
                                    cellValues[iLigne][iColonne] = columnTypes[iColonne] == TYPE_BINARY ? new WDBuffer() : new WDChaine();
                                } else {
                                    // Les colonnes binaires sont décodées dans un buffer
                                    if (columnTypes[iColonne] == TYPE_BINARY) {
                                        // Binary cells are decoded by ByteDecoder.decode with
                                        // literals[3] and then turned into a byte array for the
                                        // buffer.
                                        cellValues[iLigne][iColonne] = new WDBuffer(
                                                StringUtils.toByteArray(ByteDecoder.decode(oCellule.getString(), literals[3])));
                                    } else {
                                        cellValues[iLigne][iColonne] = oCellule.getValeur();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the string's characters; a single-character string is first XORed with 123.
     */
    private static char[] toXorChars(String s) {
        final char[] chars = s.toCharArray();
        if (chars.length == 1) chars[0] ^= 123;
        return chars;
    }

    // Déchiffrement XOR des littéraux
    private static String decrypt(char[] cArr) {
        // XORs each character with a key chosen by its position modulo 5 and returns the interned
        // string.
        int i = 0;
        for (int length = cArr.length; length > i; i++) {
            int i2;
            char c = cArr[i];
            switch (i % 5) {
                case 0:
                    i2 = 60;
                    break;
                case 1:
                    i2 = 59;
                    break;
                case 2:
                    i2 = 118;
                    break;
                case 3:
                    i2 = 53;
                    break;
                default:
                    i2 = 123;
                    break;
            }
            cArr[i] = (char) (i2 ^ c);
        }
        return new String(cArr).intern();
    }
}
