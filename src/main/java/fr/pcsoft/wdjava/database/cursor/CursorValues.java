/*
 * Reads typed values from an Android Cursor by column name and closes cursors. Each getter looks
 * up the column index and hands it to DebugLog.checkIndex with the decoded tag. If the index is
 * negative, the getter returns 0, false or an empty string instead of reading the cursor.
 */
package fr.pcsoft.wdjava.database.cursor;

import android.database.Cursor;

import fr.pcsoft.wdjava.core.debug.DebugLog;

public class CursorValues {
	/**
	 * Built once at class load by toCharBuffer then decode, and used only as the last argument to
	 * DebugLog.checkIndex.
	 */
	private static final String tag;

	static {
		char[] tmp = toCharBuffer("");
		tag = decode(tmp);
	}

	public static final int getInt(Cursor c, String param1) {
		int l_iColIdx = c.getColumnIndex(param1);
		DebugLog.checkIndex(l_iColIdx, 0L, tag);
		// getColumnIndex gives -1 for an unknown name, so this guard stops a read at an invalid
		// index.
		if (l_iColIdx < 0)
			return 0;
		return c.getInt(l_iColIdx);
	}

	public static final boolean getBoolean(Cursor c, String param1) {
		int l_iColIdx = c.getColumnIndex(param1);
		DebugLog.checkIndex(l_iColIdx, 0L, tag);
		if (l_iColIdx < 0)
			return false;
		// Any nonzero stored integer counts as true, so both 2 and -1 give true.
		return c.getInt(l_iColIdx) != 0;
	}

	public static final String getString(Cursor c, String param1) {
		int l_iColIdx = c.getColumnIndex(param1);
		DebugLog.checkIndex(l_iColIdx, 0L, tag);
		if (l_iColIdx < 0)
			return "";
		return c.getString(l_iColIdx);
	}

	public static final void closeCursor(Cursor c) {
		// Null and already-closed cursors are skipped, so calling this twice on one cursor does
		// nothing the second time.
		if (c != null && !c.isClosed())
			c.close();
	}

	public static final long getLong(Cursor c, String param1) {
		int l_iColIdx = c.getColumnIndex(param1);
		DebugLog.checkIndex(l_iColIdx, 0L, tag);
		if (l_iColIdx < 0)
			return 0;
		return c.getLong(l_iColIdx);
	}

	// XOR with a rotating five-value key
	private static String decode(char[] chars) {
		int l = chars.length;
		char tmpChar;
		// Each char is XORed in place with the key chosen by i % 5, so index 7 uses the case-2
		// value and the caller's array is overwritten.
		for (int i = 0; l > i; i++) {
			tmpChar = chars[i];
			switch (i % 5) {
				case 0:
					chars[i] = (char) (tmpChar ^ 59);
					break;
				case 1:
					chars[i] = (char) (tmpChar ^ 21);
					break;
				case 2:
					chars[i] = (char) (tmpChar ^ 32);
					break;
				case 3:
					chars[i] = (char) (tmpChar ^ 100);
					break;
				default:
					chars[i] = (char) (tmpChar ^ 31);
			}
		}
		return new String(chars).intern();
	}

	private static char[] toCharBuffer(String str) {
		char[] tmp = str.toCharArray();
		if (tmp.length == 1) {
			tmp[0] ^= 31;
		}
		return tmp;
	}
}
