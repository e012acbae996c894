/*
 * Extends RandomAccessFile with reads of 4- and 8-byte little-endian integers, while the inherited
 * readInt and readLong stay big-endian.
 */
package fr.pcsoft.wdjava.core.resource2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

final class LittleEndianFile extends RandomAccessFile {
    /**
     * Ouvre le fichier avec le mode d'accès donné.
     *
     * @param file
     *            Fichier à lire
     * @throws FileNotFoundException
     *             Si le fichier ne peut pas être ouvert.
     */
    public LittleEndianFile(File file, String mode) throws FileNotFoundException {
        super(file,mode );
    }

    /**
     * Scratch buffer shared by both little-endian reads; readLittleInt fills and uses only its
     * first four bytes.
     */
    private byte[] m_bLittleInt = new byte[8];

    /**
     * Reads four bytes with readFully, so a file that ends early throws EOFException, and builds
     * the int lowest byte first: bytes 01 02 00 00 give 513.
     */
    public final int readLittleInt() throws IOException {
        try {
            readFully(m_bLittleInt, 0, 4);
        } catch (IOException e) {
            throw e;
        }
        return m_bLittleInt[3] << 24 | (m_bLittleInt[2] & 0xff) << 16
                | (m_bLittleInt[1] & 0xff) << 8 | m_bLittleInt[0] & 0xff;
    }

    /**
     * Reads eight bytes in the same way as readLittleInt; only the top byte is left unmasked, so
     * its sign becomes the sign of the result.
     */
    public final long readLittleLong() throws IOException {
        try {
            readFully(m_bLittleInt, 0, 8);
        } catch (IOException e) {
            throw e;
        }
        return (long) m_bLittleInt[7] << 56 | (long) (m_bLittleInt[6] & 0xff) << 48
                | (long) (m_bLittleInt[5] & 0xff) << 40
                | (long) (m_bLittleInt[4] & 0xff) << 32
                | (long) (m_bLittleInt[3] & 0xff) << 24
                | (long) (m_bLittleInt[2] & 0xff) << 16
                | (long) (m_bLittleInt[1] & 0xff) << 8
                | ((long) m_bLittleInt[0] & 0xff);
    }
}
