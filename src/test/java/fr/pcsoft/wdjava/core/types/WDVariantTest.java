package fr.pcsoft.wdjava.core.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.WDParcoursFactory;
import fr.pcsoft.wdjava.core.serialization.json.JsonReader;
import fr.pcsoft.wdjava.core.serialization.json.JsonWriter;

public class WDVariantTest
{
	private static final String GEOJSON = "{\"features\":[" //
			+ "{\"geometry\":{\"coordinates\":[3.08,45.77]},\"properties\":{\"name\":\"Place de Jaude\",\"postcode\":\"63000\",\"state\":\"Auvergne-Rhône-Alpes\"}}," //
			+ "{\"geometry\":{\"coordinates\":[3.4,46.1]},\"properties\":{\"name\":\"Vichy\",\"postcode\":\"03200\"}}]}";

	private static WDVariant lire(String json) throws Exception
	{
		final WDVariant v = new WDVariant();
		new JsonReader().parse(new WDChaineU(json), v);
		return v;
	}

	@Test
	public void jsonLuEnArbre() throws Exception
	{
		final WDVariant json = lire(GEOJSON);
		final WDObjet premier = json.get("features").get(1);
		assertEquals("Place de Jaude", premier.get("properties").get("name").getString());
		assertEquals("3.08", premier.get("geometry").get("coordinates").get(1).getString());
		assertEquals(45.77, premier.get("geometry").get("coordinates").get(2).getDouble(), 0);
		// a text of digits stays a text
		assertEquals("03200", json.get("features").get(2).get("properties").get("postcode").getString());
		assertEquals(2, json.get("features").getProp(EWDPropriete.PROP_OCCURRENCE).getInt());
		// a missing member reads as empty, and as 0
		final WDObjet etat = json.get("features").get(2).get("properties").get("state");
		assertTrue(etat.opEgal("", 0));
		assertTrue(etat.opEgal(0, 0));
		assertFalse(etat.opEgal("Auvergne-Rhône-Alpes", 0));
		assertTrue(json.get("absent").get("postcode").opEgal("", 0));
	}

	@Test
	public void pourToutSurUnTableauJson() throws Exception
	{
		final WDObjet features = lire(GEOJSON).get("features");
		final StringBuilder vus = new StringBuilder();
		final IWDParcours p = WDParcoursFactory.pourTout(features, WDParcoursFactory.creerVariableParcours(features), null, null, null, 0, 2);
		try
		{
			while (p.testParcours())
				vus.append(p.getVariableParcours().get("properties").get("name").opPlus("//").opPlus(p.getVariableParcours().get("geometry").get("coordinates").get(2)).getString()).append(';');
		}
		finally
		{
			p.finParcours();
		}
		assertEquals("Place de Jaude//45.77;Vichy//46.1;", vus.toString());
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
