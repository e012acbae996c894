package fr.pcsoft.wdjava.core.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.serialization.json.JsonReader;
import fr.pcsoft.wdjava.core.serialization.json.JsonWriter;

/**
 * JSON in a variant, beyond what WDAPIVariantTest reads through jsonVersVariant: texts of digits, the occurrence count,
 * a missing parent member, assignment, and writing back.
 */
public class WDVariantTest
{
	private static WDVariant lire(String json) throws Exception
	{
		final WDVariant v = new WDVariant();
		new JsonReader().parse(new WDChaineU(json), v);
		return v;
	}

	@Test
	public void jsonLuEnArbre() throws Exception
	{
		final WDVariant json = lire("{\"features\":[{\"properties\":{\"name\":\"Vichy\"}},{\"properties\":{\"postcode\":\"03200\"}}]}");
		// a text of digits stays a text
		assertEquals("03200", json.get("features").get(2).get("properties").get("postcode").getString());
		assertEquals(2, json.get("features").getProp(EWDPropriete.PROP_OCCURRENCE).getInt());
		// a member of a missing member reads as empty
		assertTrue(json.get("absent").get("postcode").opEgal("", 0));
	}

	@Test
	public void affectationCopieLArbre() throws Exception
	{
		final WDVariant source = lire("{\"a\":1}");
		final WDVariant copie = new WDVariant();
		copie.setValeur(source);
		copie.get("a").setValeur(2);
		assertEquals(1, source.get("a").getInt());
	}

	@Test
	public void jsonReecrit() throws Exception
	{
		final String texte = "{\"a\":\"x/y\",\"b\":[1,2.5,true,null],\"c\":{}}";
		final JsonWriter w = new JsonWriter();
		lire(texte).serialize(w);
		assertEquals(texte, w.toString());
	}
}
