package fr.pcsoft.wdjava.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A task run from a worker thread: the error that the task gives, or that its work throws on the main thread, comes
 * back to the caller that waits; in mode 1 the caller waits for a result that comes after the work.
 */
@RunWith(RobolectricTestRunner.class)
public class MainThreadTaskTest
{
	// Runs the call on a worker thread, the main looper serving the task until the call ends
	private static Future<String> surUnAutreThread(Callable<String> appel) throws Exception
	{
		Future<String> attente = Executors.newSingleThreadExecutor().submit(appel);
		while (!attente.isDone())
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		return attente;
	}

	private static Exception erreurRendue(final MainThreadTask<String> tache) throws Exception
	{
		Future<String> attente = surUnAutreThread(() -> tache.executeAndWait());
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
		assertSame(donnee, erreurRendue(new MainThreadTask<String>()
		{
			@Override
			protected void onRun()
			{
				setError(donnee);
				finish();
			}
		}));

		final IllegalStateException levee = new IllegalStateException("échec");
		assertSame(levee, erreurRendue(new MainThreadTask<String>()
		{
			@Override
			protected void onRun()
			{
				throw levee;
			}
		}));
	}

	@Test
	public void inMode1TheCallerWaitsForAResultGivenAfterTheWork() throws Exception
	{
		final MainThreadTask<String> tache = new MainThreadTask<String>()
		{
			@Override
			protected void onRun()
			{
				new Handler(Looper.getMainLooper()).postDelayed(() -> {
					setResult("position");
					finish();
				}, 200);
			}
		};
		tache.setMode(1);
		assertEquals("position", surUnAutreThread(() -> tache.execute()).get());
	}
}
