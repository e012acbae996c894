/*
 * Decodes uuencoded text read line by line from the wrapped stream. The first read, getMode or
 * getFileName calls readHeader, which skips lines until a header gives the mode and file name.
 * After that, each fillBuffer call decodes one data line into the 45-byte buffer, and read hands
 * those bytes out one at a time. When strictLines or strictEnd is false, which is the case with
 * the one-argument constructor, malformed lines or a premature end raise IOException; when true,
 * they are tolerated.
 */
package fr.pcsoft.wdjava.core.utils.text;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UuDecodeInputStream extends FilterInputStream {
	private static final String[]	strings			= {decrypt(toCharArray("")),
			decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")),
			decrypt(toCharArray("")),
			decrypt(toCharArray("")) };
	private byte[]					buffer;
	private int						bufferLength	= 0;
	private int						bufferPos		= 0;
	private boolean					headerParsed	= false;
	private boolean					eof				= false;
	private LineInputStream			lineReader;
	private String					pendingLine;
	private int						mode;
	private String					fileName;
	private boolean					strictLines;
	private boolean					strictEnd;

	/**
	 * Runs once; the default mode and name stay if no header line is found. With strictEnd, a line
	 * whose length fits its count character is kept in pendingLine for fillBuffer, so input
	 * without a header still decodes.
	 */
	private void readHeader() throws IOException {
		if (headerParsed) {
			return;
		}
		mode = 438;
		fileName = strings[1];
		for (;;) {
			String line = lineReader.readLine();

			if (line == null) {
				if (!strictEnd) {
					throw new IOException(strings[4]);
				}
				headerParsed = true;
				eof = true;
				break;
			}
			// A header is found when its first five characters match strings[0] case-sensitively;
			// the mode comes from characters 6 to 8 and the name from character 10 on.
			if (line.regionMatches(false, 0, strings[0], 0, 5)) {
				try {
					mode = Integer.parseInt(line.substring(6, 9));
				} catch (NumberFormatException nfe) {
					if (!strictLines) {
						throw new IOException(strings[3] + nfe.toString());
					}
				}
				if (line.length() > 10) {
					fileName = line.substring(10);
				} else if (!strictLines) {
					throw new IOException(strings[2] + line);
				}
				headerParsed = true;
				break;
			}

			if (strictEnd && line.length() != 0) {
				// Here n is in bits: count times 8, so len rounds it up to whole 6-bit characters.
				int n = ((line.charAt(0) - 32) & 0x3F) * 8;
				int len = (n + 5) / 6;

				if (len == 0 || line.length() >= len + 1) {
					pendingLine = line;
					headerParsed = true;
					break;
				}
			}
		}
	}

	@Override
	public int read() throws IOException {
		if (bufferPos >= bufferLength) {
			readHeader();
			if (!fillBuffer()) {
				return -1;
			}
			bufferPos = 0;
		}
		return (int) buffer[bufferPos++] & 0xff;
	}

	private boolean fillBuffer() throws IOException {
		if (eof) {
			return false;
		}
		bufferLength = 0;
		String line;
		int n;
		for (;;) {
			if (pendingLine != null) {
				line = pendingLine;
				pendingLine = null;
			} else {
				line = lineReader.readLine();
			}
			if (line == null) {
				if (!strictEnd) {
					throw new IOException(strings[9]);
				}
				eof = true;
				return false;
			}
			if (line.equals(strings[6])) {
				eof = true;
				return false;
			}
			if (line.length() == 0) {
				continue;
			}
			char ch = line.charAt(0);
			if (ch < 32) {
				if (!strictLines) {
					throw new IOException(strings[8]);
				}
				continue;
			}
			// nombre d'octets décodés sur la ligne
			n = (ch - 32) & 0x3F;
			// Count 'M' gives n = 77 - 32 = 45, so len = (360 + 5) / 6 = 60 and the line needs at
			// least 61 characters with the count.
			int len = (n * 8 + 5) / 6;
			// A zero count ends the data: a space and a backquote both mask to 0, matching the
			// line the encoder's flush writes. The next line is then checked against the end line
			// in strings[6].
			if (len == 0) {
				String next = lineReader.readLine();
				if (next == null || !next.equals(strings[6])) {
					if (!strictEnd) {
						throw new IOException(strings[7]);
					}
				}
				eof = true;
				return false;
			}
			if (line.length() >= len + 1) {
				break;
			}
			if (!strictLines) {
				throw new IOException(strings[5]);
			}
		}

		// The first byte uses characters 1 and 2, and each further byte one more, with the
		// previous value carried in b1: n = 1 reads two characters, n = 3 reads four.
		int start = 1, off = start;
		while (bufferLength < n) {
			byte b0 = (byte) ((int)line.charAt(off++) & 0xff);
			byte b1 = (byte) ((int)line.charAt(off++) & 0xff);

			b0 = (byte) ((b0 - 32) & 0x3F);
			b1 = (byte) ((b1 - 32) & 0x3F);

			int o0 = ((b0 << 2) & 0xfc)
					| ((b1 >>> 4) & 0x03);
			buffer[bufferLength] = (byte) o0;
			bufferLength++;
			if (bufferLength < n) {
				byte b2 = (byte) ((int)line.charAt(off++) & 0xff);
				b2 = (byte) ((b2 - 32) & 0x3F);
				int o1 = ((b1 << 4) & 0xf0)
						| ((b2 >>> 2) & 0x0f);
				buffer[bufferLength] = (byte) o1;
				bufferLength++;
				b1 = b2;
			}
			if (bufferLength < n) {
				byte b2 = (byte) ((int)line.charAt(off++) & 0xff);
				b2 = (byte) ((b2 - 32) & 0x3F);
				int o2 = ((b1 << 6) & 0xc0)
						| (b2 & 0x3f);
				buffer[bufferLength] = (byte) o2;
				bufferLength++;
			}
		}
		return true;
	}

	public UuDecodeInputStream(InputStream in) {
		super(in);
		buffer = new byte[45];
		lineReader = new LineInputStream(in);
		strictLines = false;
		strictEnd = false;
	}

	/**
	 * Returns -1 only when nothing was copied; a len of 0 returns 0.
	 */
	@Override
	public int read(byte[] buf, int off, int len) throws IOException {
		int i = 0;
		for (; i < len; i++) {
			int ch = read();
			if (ch != -1) {
				buf[off + i] = (byte) ch;
			} else {
				if (i == 0) {
					i = -1;
				}
				break;
			}
		}
		return i;
	}

	public UuDecodeInputStream(InputStream in, boolean strictLines, boolean strictEnd) {
		super(in);
		buffer = new byte[45];
		lineReader = new LineInputStream(in);
		this.strictLines = strictLines;
		this.strictEnd = strictEnd;
	}

	public int getMode() throws IOException {
		readHeader();
		return mode;
	}

	public String getFileName() throws IOException {
		readHeader();
		return fileName;
	}

	@Override
	public int available() throws IOException {
		// An estimate: three bytes per four characters, so 100 waiting below report 75 plus the
		// undelivered buffered bytes.
		return (in.available() * 3 / 4) + (bufferLength - bufferPos);
	}

	@Override
	public boolean markSupported() {
		return false;
	}

	private static String decrypt(final char[] array) {
		char[] a = array;
		final int length = a.length;
		int number = 0;

		while (length > number) {
			final char character = a[number];
			int less = number % 5;

			a[number] = (char) (character ^ (less != 0 ? less != 1 ? less != 2 ? less != 3 ? 81 : 50 : 74 : 64 : 78));
			number++;
		}
		return new String(a).intern();
	}

	private static char[] toCharArray(String value) {
		char[] a = value.toCharArray();
		if (a.length == 1) {
			a[0] ^= 81;
		}
		return a;
	}
}
