/*
 * Builds a one-row in-memory cursor and checks that CursorValues reads each typed column by its
 * name, that a name the cursor lacks gives the type's neutral value instead of an error, and that
 * closeCursor leaves the cursor closed.
 */
package fr.pcsoft.wdjava.database.cursor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reading cursor columns by name; an absent column reads as 0, "" or false.
 */
@RunWith(RobolectricTestRunner.class)
public class CursorValuesTest
{
	@Test
	public void readsColumnsByName()
	{
		MatrixCursor c = new MatrixCursor(new String[] { "_id", "title", "allDay" });
		c.addRow(new Object[] { 12345678901L, "Réunion", 1 });
		// A MatrixCursor starts before its first row, so without moveToFirst no column could be
		// read.
		c.moveToFirst();

		// 12345678901 is beyond the int range, so this read checks that getLong keeps the full
		// 64-bit value.
		assertEquals(12345678901L, CursorValues.getLong(c, "_id"));
		assertEquals("Réunion", CursorValues.getString(c, "title"));
		// The same allDay cell holding 1 is read both as a boolean (true) and as an int (1).
		assertTrue(CursorValues.getBoolean(c, "allDay"));
		assertEquals(1, CursorValues.getInt(c, "allDay"));

		assertEquals(0, CursorValues.getInt(c, "absent"));
		assertEquals(0L, CursorValues.getLong(c, "absent"));
		assertEquals("", CursorValues.getString(c, "absent"));
		assertFalse(CursorValues.getBoolean(c, "absent"));

		CursorValues.closeCursor(c);
		assertTrue(c.isClosed());
	}
}
