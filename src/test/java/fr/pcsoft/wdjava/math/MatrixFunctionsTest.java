/*
 * Creates, fills and combines matrices held by name through MatrixFunctions, with rows and columns
 * counted from 1. Each operation takes source names and writes its result under a target name, so
 * later calls read matrices that earlier ones built. A computation that cannot be done throws
 * MatrixException and creates no target.
 */
package fr.pcsoft.wdjava.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Matrices of the math context, by name, through MatrixFunctions.
 */
public class MatrixFunctionsTest
{
	private static void fill(String name, double[][] values) throws MatrixException
	{
		MatrixFunctions.createTable(name);
		for (int i = 0; i < values.length; i++)
			for (int j = 0; j < values[i].length; j++)
				MatrixFunctions.setTableCell(name, values[i][j], i + 1, j + 1);
	}

	@Test
	public void invertsMultipliesAndTransposes() throws MatrixException
	{
		fill("A", new double[][] { { 4, 7 }, { 2, 6 } });
		assertEquals(2, MatrixFunctions.getTableRowCount("A"));
		assertEquals(2, MatrixFunctions.getTableColumnCount("A"));
		// 10 is the determinant, 4·6 − 7·2.
		assertEquals(10.0, MatrixFunctions.getTableScalar("A"), 1e-9);

		assertTrue(MatrixFunctions.invertTable("A", "B"));
		// The inverse is (1/10)·[[6, −7], [−2, 4]], giving 0.6 and −0.7 in the first row.
		assertEquals(0.6, MatrixFunctions.getTableCell("B", 1, 1), 1e-9);
		assertEquals(-0.7, MatrixFunctions.getTableCell("B", 1, 2), 1e-9);

		assertTrue(MatrixFunctions.multiplyTables("A", "B", "C"));
		// A times its inverse is the identity: 1 on the diagonal, 0 elsewhere.
		assertEquals(1.0, MatrixFunctions.getTableCell("C", 1, 1), 1e-9);
		assertEquals(0.0, MatrixFunctions.getTableCell("C", 1, 2), 1e-9);
		assertEquals(1.0, MatrixFunctions.getTableCell("C", 2, 2), 1e-9);

		assertTrue(MatrixFunctions.transposeTable("A", "T"));
		// T(1,2) is A(2,1) = 2, and S(1,2) = A(1,2) + T(1,2) = 7 + 2 = 9.
		assertEquals(2.0, MatrixFunctions.getTableCell("T", 1, 2), 1e-9);
		assertTrue(MatrixFunctions.addTables("A", "T", "S"));
		assertEquals(9.0, MatrixFunctions.getTableCell("S", 1, 2), 1e-9);

		// The copy D is independent of A: it still holds 6 at (2,2) after A is deleted.
		assertTrue(MatrixFunctions.copyTable("A", "D"));
		MatrixFunctions.deleteTable("A");
		assertFalse(MatrixFunctions.tableExists("A"));
		assertTrue(MatrixFunctions.checkTableValue("D", 6, 2, 2));
	}

	@Test
	public void refusesWhatCannotBeComputed() throws MatrixException
	{
		// SING has determinant 1·4 − 2·2 = 0, so it has no inverse.
		fill("SING", new double[][] { { 1, 2 }, { 2, 4 } });
		fill("ROW", new double[][] { { 1, 2, 3 } });
		try
		{
			MatrixFunctions.invertTable("SING", "R");
			fail("singular");
		}
		catch (MatrixException expected)
		{
		}
		try
		{
			// A 1×3 matrix times a 1×3 matrix fails because its 3 columns do not match the other's
			// 1 row.
			MatrixFunctions.multiplyTables("ROW", "ROW", "R");
			fail("1x3 by 1x3");
		}
		catch (MatrixException expected)
		{
		}
		try
		{
			MatrixFunctions.addTables("ROW", "SING", "R");
			fail("different sizes");
		}
		catch (MatrixException expected)
		{
		}
		// None of the three failures left a target named R behind.
		assertFalse(MatrixFunctions.tableExists("R"));
	}
}
