package fr.pcsoft.wdjava.core.utils;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A task run from a worker thread: the error that the task gives, or that its work throws on the main thread, comes
 * back to the caller that waits.
 */
@RunWith(RobolectricTestRunner.class)
public class AsyncLocationRequestTest
{
	private static Exception erreurRendue(final AsyncLocationRequest<String> tache) throws Exception
	{
		Future<String> attente = Executors.newSingleThreadExecutor().submit(() -> tache.executeAndWait());
		while (!attente.isDone())
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		try
		{
			attente.get(1, TimeUnit.SECONDS);
			fail("no error");
			return null;
		}
		catch (ExecutionException e)
		{
			return (Exception) e.getCause();
		}
	}

	@Test
	public void theTasksErrorIsThrownToTheWaitingCaller() throws Exception
	{
		final Exception donnee = new java.io.IOException("refus");
		assertSame(donnee, erreurRendue(new AsyncLocationRequest<String>()
		{
			@Override
			protected void onRun()
			{
				setError(donnee);
				finish();
			}
		}));

		final IllegalStateException levee = new IllegalStateException("échec");
		assertSame(levee, erreurRendue(new AsyncLocationRequest<String>()
		{
			@Override
			protected void onRun()
			{
				throw levee;
			}
		}));
	}
}
