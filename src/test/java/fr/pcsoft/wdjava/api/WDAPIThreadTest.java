/*
 * Runs a window procedure in a named thread with threadExecute and checks threadEtat before and
 * after. A latch holds the procedure so the running state can be observed. threadFin must end the
 * thread before the procedure's last line. threadEtat gives -1 both before the thread exists and
 * after it ends.
 */
package fr.pcsoft.wdjava.api;

import static org.junit.Assert.assertEquals;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class WDAPIThreadTest
{
	static final StringBuffer trace = new StringBuffer();
	static final CountDownLatch depart = new CountDownLatch(1);

	/** Une fenêtre du projet, enregistrée sous son nom ; sa procédure finit son thread avant sa dernière ligne. */
	public static class Fenetre
	{
		public void fWD_telecharge(WDObjet fichier)
		{
			trace.append("début ").append(fichier.getString());
			try
			{
				// The latch keeps the thread running until the test has seen THREAD_EN_COURS; the
				// 5-second timeout bounds the wait.
				depart.await(5, TimeUnit.SECONDS);
			}
			catch (InterruptedException e)
			{
				return;
			}
			// threadFin ends the thread here, so " suite" is never appended, as the final trace
			// check shows.
			WDAPIThread.threadFin();
			trace.append(" suite");
		}
	}

	@Test
	public void aNamedThreadRunsTheProcedureByNameAndThreadFinEndsIt() throws Exception
	{
		new WDProjet()
		{
			{
				// Registered as "FEN_MAJ_Réseau" while the call names "FEN_MAJ_Reseau.Telecharge".
				// The test therefore relies on the name lookup ignoring the accent, and on
				// Telecharge resolving to fWD_telecharge.
				ajouterElement("FEN_MAJ_Réseau", new Fenetre());
			}

			@Override
			public String getNomAPK()
			{
				return "test";
			}
		};
		assertEquals(-1, WDAPIThread.threadEtat("THdownload").getInt());
		WDAPIThread.threadExecute("THdownload", 2, new WDChaineU("FEN_MAJ_Reseau.Telecharge"), new WDObjet[] { new WDChaineU("reseau.zip") });
		assertEquals(WDAPIThread.THREAD_EN_COURS, WDAPIThread.threadEtat("THdownload").getInt());
		depart.countDown();
		// Polls at most 500 times at 10 ms, about 5 seconds, for the state to return to -1.
		for (int i = 0; i < 500 && WDAPIThread.threadEtat("THdownload").getInt() != -1; i++)
			Thread.sleep(10);
		assertEquals(-1, WDAPIThread.threadEtat("THdownload").getInt());
		assertEquals("début reseau.zip", trace.toString());
	}
}
