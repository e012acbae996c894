/*
 * Checks that raising an error throws WDException. It also checks that, inside a procedure with
 * automatic non-fatal handling switched on, a coded exception becomes a WDErreurNonFatale held by
 * the call context until the procedure is left. The order of calls matters: enter, then
 * activerGestionAutoErreurNonFatale, then the failing call, then leave.
 */
package fr.pcsoft.wdjava.core.erreur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.context.WDContexte;
import fr.pcsoft.wdjava.core.errors.CodedException;

import org.junit.Test;

public class WDErreurManagerTest
{
	@Test
	public void raisingThrowsWDExceptionUnlessNonFatalHandlingIsOnForTheCurrentProcedure() throws Exception
	{
		// Each test runs on its own thread so that it starts from a fresh call context
		runOnNewThread(() -> {
			try
			{
				WDErreurManager.raiseErrorWithDetails("erreur", new String[] { "détail" });
				fail();
			}
			catch (WDException e)
			{
				// The details are appended to the message after a newline.
				assertEquals("erreur\ndétail", e.getMessage());
			}

			WDContexte contexte = WDAppelContexte.getContexte();
			// The non-fatal mode is attached to the procedure level entered here.
			contexte.enter(0, null);
			contexte.activerGestionAutoErreurNonFatale(0, null);
			try
			{
				WDErreurManager.handleException(new CodedException("codée", 42));
				fail();
			}
			catch (WDErreurNonFatale e)
			{
				assertEquals(42, e.getCode());
				assertSame(e, contexte.getNonFatalError());
				// hasError(true) sees the stored non-fatal error, while hasError(false) does not.
				assertTrue(contexte.hasError(true));
				assertFalse(contexte.hasError(false));
			}
			contexte.leave();

			// Leaving the procedure ends its non-fatal mode
			try
			{
				WDErreurManager.raiseError("fatale");
				fail();
			}
			catch (WDException e)
			{
				assertFalse(contexte.hasError(false));
			}
		});
	}

	/**
	 * Runs body on a new thread and rethrows its failure on the calling thread so JUnit reports
	 * it: Errors as they are, and other throwables wrapped in an AssertionError.
	 */
	private static void runOnNewThread(Runnable body) throws Exception
	{
		Throwable[] failure = new Throwable[1];
		Thread t = new Thread(() -> {
			try
			{
				body.run();
			}
			catch (Throwable e)
			{
				failure[0] = e;
			}
		});
		t.start();
		// join waits for body to finish, so failure[0] is read only after the thread has set it.
		t.join();
		if (failure[0] instanceof Error)
			throw (Error) failure[0];
		if (failure[0] != null)
			throw new AssertionError(failure[0]);
	}
}
