package fr.pcsoft.wdjava.voix.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDProcedureRef;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.types.WDVoid;
import fr.pcsoft.wdjava.ui.activite.ActiviteFenetreVide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A voice command of the window in front is called for the first result that starts with its pattern (accents
 * left out), and it is dropped when its window closes.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecognizerTest
{
	@Test
	public void theCommandAnswersUntilItsWindowCloses() throws Exception
	{
		ApplicationServices.init(RuntimeEnvironment.getApplication());
		ActiviteFenetreVide fenetre = Robolectric.buildActivity(ActiviteFenetreVide.class).create().start().resume().get();
		final List<String> entendus = new ArrayList<>();
		VoiceRecognizer.register("ecole", new WDProcedureRef()
		{
			@Override
			public WDObjet executer(WDObjet... p)
			{
				entendus.add(p[0].getString());
				return new WDVoid("");
			}

			@Override
			public int getNbParametres()
			{
				return 1;
			}
		});

		VoiceRecognizer.dispatchResults(new String[] {"musée", "école ouverte"});
		assertEquals("[école ouverte]", entendus.toString());

		fenetre.getFenetreOuverte().fermer();
		assertTrue(VoiceRecognizer.commands.isEmpty());
	}
}
