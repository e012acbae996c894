package fr.pcsoft.wdjava.core.errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.annotation.AndroidFeature;
import fr.pcsoft.wdjava.file.FileException;

import org.junit.Test;

public class ExceptionHierarchyTest
{
	@Test
	public void codedAndContextExceptionsCarryTheirMessageDetailCodeAndContext()
	{
		WDException2 coded = new FileException(2, "lecture impossible");
		assertTrue(coded instanceof CodedException);
		assertEquals("lecture impossible", coded.getMessage());
		assertEquals(2, coded.getErrorNumber());
		assertEquals("", coded.getDetail());

		WDException2 detailed = new FileException("copie impossible", "disque plein");
		assertEquals("disque plein", detailed.getDetail());
		assertEquals(0, detailed.getErrorNumber());

		ContextException context = new ContextException("trop ancien", AndroidFeature.HONEYCOMB);
		assertEquals("trop ancien", context.getMessage());
		assertSame(AndroidFeature.HONEYCOMB, context.getContext());
		assertEquals(11, context.getContext().getNumero());
	}
}
