/*
 * Sends debug, warning and error lines to the Android log under one fixed tag. Each assert and
 * check helper turns its test into a boolean and passes it to assertTrue, so every failure is
 * reported in the same form.
 */
package fr.pcsoft.wdjava.core.debug;

import android.util.Log;

/**
 * Journal de mise au point et assertions : les assertions ne font que journaliser, elles ne lèvent jamais.
 */
public final class DebugLog
{
	private static final String TAG = "WDJava";

	private DebugLog()
	{
	}

	public static void log(String message)
	{
		Log.d(TAG, message);
	}

	public static void log(String message, Throwable t)
	{
		Log.d(TAG, message, t);
	}

	public static void warn(String message)
	{
		Log.w(TAG, message);
	}

	public static void error(String message)
	{
		Log.e(TAG, message);
	}

	public static void error(String message, Throwable t)
	{
		Log.e(TAG, message, t);
	}

	public static void assertTrue(boolean condition, String message)
	{
		// A failed check is written at error level with the message prefixed; a passing check
		// writes nothing.
		if (!condition)
			Log.e(TAG, "Assertion failed: " + message);
	}

	public static void assertFalse(boolean condition, String message)
	{
		assertTrue(!condition, message);
	}

	public static void assertNull(Object object, String message)
	{
		assertTrue(object == null, message);
	}

	public static void assertNotNull(Object object, String message)
	{
		assertTrue(object != null, message);
	}

	public static void assertEquals(long expected, long actual, String message)
	{
		assertTrue(expected == actual, message);
	}

	public static void assertNotEquals(long value, long other, String message)
	{
		assertTrue(value != other, message);
	}

	public static void assertGreater(long value, long bound, String message)
	{
		// The comparison is strict, so equal values such as 5 and 5 log a failure.
		assertTrue(value > bound, message);
	}

	public static void assertInstanceOf(Object object, Class<?> classe, String message)
	{
		assertTrue(classe.isInstance(object), message);
	}

	/**
	 * Vérifie qu'un indice n'est pas inférieur à la borne donnée.
	 */
	public static void checkIndex(long index, long min, String message)
	{
		// The bound is inclusive: index 1 with min 1 passes, while index 0 with min 1 logs.
		assertTrue(index >= min, message);
	}
}
