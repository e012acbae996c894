/*
 * Checks that a JSON answer, decoded from UTF-8 bytes to a string and turned into a variant, can
 * be read by member name and by 1-based array index. It also checks that a member absent from one
 * element compares equal to both "" and 0, and that a POUR TOUT traversal over the array visits
 * its elements in order.
 */
package fr.pcsoft.wdjava.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.WDParcoursFactory;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDVariant;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class WDAPIVariantTest
{
	@Test
	public void aGeoJsonAnswerReadsByMemberNameAndOneBasedElements()
	{
		// la réponse du service de recherche de lieux, reçue en UTF-8
		String json = "{\"features\":[{\"geometry\":{\"coordinates\":[3.0863,45.7797]},\"properties\":{\"name\":\"Gare\",\"state\":\"Auvergne-Rhône-Alpes\"}},"
				+ "{\"geometry\":{\"coordinates\":[3.1,45.7]},\"properties\":{\"name\":\"Musée\"}}]}";
		// The bytes go through UTF8VersUnicode first so that accented values such as "Musée" and
		// "Auvergne-Rhône-Alpes" come back intact in the assertions.
		WDObjet reponse = WDAPIChaine.UTF8VersUnicode(new WDBuffer(json.getBytes(StandardCharsets.UTF_8)));
		WDObjet v = new WDVariant();
		v.setValeur(WDAPIVariant.jsonVersVariant(reponse));

		// Index 1 is the first feature because arrays here are 1-based, so coordinates.get(1) is
		// 3.0863 and coordinates.get(2) is the value starting with "45.".
		WDObjet premier = v.get("features").get(1);
		assertEquals("3.0863", premier.get("geometry").get("coordinates").get(1).getString());
		assertTrue(WDAPIChaine.chaineCommencePar(premier.get("geometry").get("coordinates").get(2), new WDChaineU("45.")).getBoolean());
		assertEquals("Auvergne-Rhône-Alpes", premier.get("properties").get("state").getString());
		// un membre absent se compare comme "" et comme 0
		WDObjet etat = v.get("features").get(2).get("properties").get("state");
		assertTrue(etat.opEgal("", 0));
		assertTrue(etat.opEgal(0, 0));

		// POUR TOUT élément du tableau
		StringBuilder noms = new StringBuilder();
		IWDParcours parcours = WDParcoursFactory.pourTout(v.get("features"), WDParcoursFactory.creerVariableParcours(v.get("features")), null, null, null, 0, 2);
		try
		{
			while (parcours.testParcours())
				noms.append(parcours.getVariableParcours().get("properties").get("name").getString()).append(";");
		}
		finally
		{
			// Calling finParcours in finally ends the traversal even when a read inside the loop
			// throws.
			parcours.finParcours();
		}
		assertEquals("Gare;Musée;", noms.toString());
	}
}
