/*
 * Uuencodes written bytes into the wrapped stream. Bytes gather 45 at a time; a full buffer makes
 * writeBegin emit the header once, then encodeLine writes a count character, four characters per
 * three bytes, and CR LF. flush encodes whatever remains, even nothing, then writes the trailer
 * once; close flushes and closes the wrapped stream.
 */
package fr.pcsoft.wdjava.core.utils.text;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public class UuEncodeOutputStream extends FilterOutputStream {
	private static final String[]	strings			= {decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")),
			decrypt(toCharArray("")) };
	private int						count			= 0;
	private int						mode;
	private String					fileName;
	private byte[]					buffer;
	private boolean					headerWritten	= false;
	private boolean					trailerWritten	= false;

	private void encodeLine() throws IOException {
		// The count character is the byte count plus 32, so 45 gives 'M'. The zero count from
		// flushing an empty buffer gives a space, which the decoder reads as end of data.
		out.write((count & 0x3F) + ' ');
		for (int i = 0; i < count;) {
			int b0 = (int) buffer[i++];
			int b1 = 1, b2 = 1;
			if (i < count) {
				b2 = (int) buffer[i++];
				if (i < count) {
					b1 = (int) buffer[i++];
				}
			}
			// Each 6-bit value from 0 to 63 becomes a character from 32 to 95 once ' ' is added.
			int o0 = (b0 >>> 2) & 0x3f;
			int o1 = ((b0 << 4) & 0x30) | ((b2 >>> 4) & 0xF);
			int o2 = ((b2 << 2) & 0x3c) | ((b1 >>> 6) & 0x3);
			int o3 = b1 & 0x3F;

			out.write(o0 + ' ');
			out.write(o1 + ' ');
			out.write(o2 + ' ');
			out.write(o3 + ' ');
		}
		out.write('\r');
		out.write('\n');
	}

	@Override
	public void flush() throws IOException {
		writeBegin();
		encodeLine();
		count = 0;
		writeEnd();
		out.flush();
	}

	public UuEncodeOutputStream(OutputStream out, String fileName, int mode) {
		super(out);
		this.fileName = fileName;
		this.mode = mode;
		buffer = new byte[45];
	}

	@Override
	public void write(int b) throws IOException {
		// count returns to 0 on reaching 45, so writes never pass the buffer's end.
		buffer[count++] = (byte) b;
		if (count == 45) {
			writeBegin();
			encodeLine();
			count = 0;
		}
	}

	@Override
	public void close() throws IOException {
		flush();
		out.close();
	}

	private void writeEnd() throws IOException {
		if (!trailerWritten) {
			PrintStream ps = new PrintStream(out, false, strings[3]);
			ps.println(strings[4]);
			ps.flush();
			trailerWritten = true;
		}
	}

	public UuEncodeOutputStream(OutputStream out) {
		this(out, strings[0], 438);
	}

	@Override
	public void write(byte[] buf, int off, int len) throws IOException {
		for (int i = 0; i < len; i++) {
			write(buf[off + i]);
		}
	}

	private void writeBegin() throws IOException {
		if (!headerWritten) {
			PrintStream ps = new PrintStream(out, false, strings[2]);
			// Formats strings[1] with the mode and file name in the strings[2] charset;
			// headerWritten keeps this to one emission.
			ps.format(strings[1], mode, fileName);
			ps.flush();
			headerWritten = true;
		}
	}

	/**
	 * Only takes effect before the first full line or flush, since the header is written once.
	 */
	public void setFileInfo(String name, int mode) {
		fileName = name;
		this.mode = mode;
	}

	public UuEncodeOutputStream(OutputStream out, String fileName) {
		this(out, fileName, 438);
	}

	@Override
	public void write(byte[] buf) throws IOException {
		write(buf, 0, buf.length);
	}

	private static String decrypt(final char[] array) {
		char[] a = array;
		final int length = a.length;
		int number = 0;

		while (length > number) {
			final char character = a[number];
			int less = number % 5;

			a[number] = (char) (character ^ (less != 0 ? less != 1 ? less != 2 ? less != 3 ? 88 : 7 : 90 : 29 : 12));
			number++;
		}
		return new String(a).intern();
	}

	private static char[] toCharArray(String value) {
		char[] a = value.toCharArray();
		if (a.length == 1) {
			a[0] ^= 88;
		}
		return a;
	}
}
