/*
 * Decides whether an activity is full screen by calling, through reflection, a public no-argument
 * method on the activity's runtime class. The method's name is built once when the class loads, by
 * XOR-decoding a character buffer. Any failure while looking the method up, invoking it or
 * unboxing its result gives false.
 */
package fr.pcsoft.wdjava.activity;

import android.app.Activity;

import java.lang.reflect.Method;

public class NougatCompat extends LollipopCompat {

	private static final String methodName;

	static {
		// toCharBuffer runs first, then decode changes that same array in place. The result is
		// interned and fixed for the class's lifetime.
		char[] tmp = toCharBuffer("");
		methodName = decode(tmp);
	}

	@Override
	public boolean isFullscreenActivity(Activity activity) {
		try {
			Class<?> clazz = activity.getClass();
			Method method = clazz.getMethod(methodName);
			return (Boolean) method.invoke(activity);
		} catch (Exception e) {
			// A missing method, a null result or a non-Boolean result all end here.
			return false;
		}
	}

	// XOR with a rotating five-value key
	private static String decode(char[] chars) {
		int l = chars.length;
		char tmpChar;
		for (int i = 0; l > i; i++) {
			tmpChar = chars[i];
			switch (i % 5) {
				case 0:
					chars[i] = (char) (tmpChar ^ 26);
					break;
				case 1:
					chars[i] = (char) (tmpChar ^ 53);
					break;
				case 2:
					chars[i] = (char) (tmpChar ^ 60);
					break;
				case 3:
					chars[i] = (char) (tmpChar ^ 57);
					break;
				default:
					chars[i] = (char) (tmpChar ^ 69);
			}
		}
		return new String(chars).intern();
	}

	/**
	 * A one-character input is XORed with 69 here, then again with 26 in decode because index 0
	 * uses key 26.
	 */
	private static char[] toCharBuffer(String str) {
		char[] tmp = str.toCharArray();
		if (tmp.length == 1) {
			tmp[0] ^= 69;
		}
		return tmp;
	}
}
