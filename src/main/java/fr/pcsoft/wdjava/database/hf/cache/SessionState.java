/*
 * Holds a per-session text buffer with an index, a count and a label. Five string constants are
 * decoded in the static block before any instance can exist. The package-level constructor takes
 * an AccessTag, ignores it and delegates to the private constructor, which resets every field.
 */
package fr.pcsoft.wdjava.database.hf.cache;

final class SessionState {
	static final String sqlKeyword;
	static final String defaultValue;
	static final String separator;
	static final String nullMarker;
	static final String emptyMarker;

	static {
		char[] tmp = toCharBuffer("");
		sqlKeyword = decode(tmp);

		tmp = toCharBuffer("");
		defaultValue = decode(tmp);

		tmp = toCharBuffer("");
		separator = decode(tmp);

		tmp = toCharBuffer("");
		nullMarker = decode(tmp);

		tmp = toCharBuffer("");
		emptyMarker = decode(tmp);

	}

	String buffer;
	int index;
	int count;

	String label;

	/**
	 * The tag is never read; this constructor only delegates, and its package-private access
	 * limits who can call it.
	 */
	SessionState(AccessTag tag) {
		this();
	}

	private SessionState() {
		super();
		buffer = "";
		index = 0;
		count = 0;
		// defaultValue is already set here because static initialisation finishes before the first
		// instance is built.
		label = defaultValue;
	}

	// XOR with a rotating five-value key
	private static String decode(char[] chars) {
		int l = chars.length;
		char tmpChar;
		for (int i = 0; l > i; i++) {
			tmpChar = chars[i];
			switch (i % 5) {
				case 0:
					chars[i] = (char) (tmpChar ^ 115);
					break;
				case 1:
					chars[i] = (char) (tmpChar ^ 116);
					break;
				case 2:
					chars[i] = (char) (tmpChar ^ 108);
					break;
				case 3:
					chars[i] = (char) (tmpChar ^ 47);
					break;
				default:
					chars[i] = (char) (tmpChar ^ 101);
			}
		}
		return new String(chars).intern();
	}

	private static char[] toCharBuffer(String str) {
		char[] tmp = str.toCharArray();
		// A one-char input has its char XORed with 101 before decode runs, so that char gets two
		// XORs in total.
		if (tmp.length == 1) {
			tmp[0] ^= 101;
		}
		return tmp;
	}
}
