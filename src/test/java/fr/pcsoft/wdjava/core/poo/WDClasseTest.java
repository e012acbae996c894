/*
 * Declares WDClasse subclasses by hand and checks cloning, assignment, member lookup by Java name,
 * and JSON reading and writing. Station exposes members both through getMembreByName and through
 * getMembreByIndex. getMembreByIndex fills a Membre for its own indexes and passes the rest,
 * reduced by its own member count, to the superclass. The JSON keys used are the language names
 * that remplir gives each member.
 */
package fr.pcsoft.wdjava.core.poo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.core.serialization.json.JsonReader;
import fr.pcsoft.wdjava.core.serialization.json.JsonWriter;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

/**
 * Classes of the shape the generated GWDCC* classes have (member declarations as they write them).
 */
public class WDClasseTest
{
	static class Station extends WDClasse
	{
		public WDObjet mWD_nom = new WDChaineU();
		public WDObjet mWD_places = new WDEntier4();

		public Station()
		{
			initExecConstructeurClasse();
			finExecConstructeurClasse();
		}

		/**
		 * Only these exact lower-case names match here; any other name goes to the superclass.
		 */
		protected WDObjet getMembreByName(String strNomMembre)
		{
			if (strNomMembre.equals("nom"))
				return mWD_nom;
			if (strNomMembre.equals("places"))
				return mWD_places;
			return super.getMembreByName(strNomMembre);
		}

		protected boolean getMembreByIndex(int nIndex, Membre membreTmp)
		{
			switch (nIndex)
			{
				case 0:
					remplir(membreTmp, mWD_nom, "mWD_nom", "nom");
					return true;
				case 1:
					remplir(membreTmp, mWD_places, "mWD_places", "places");
					return true;
				default:
					// Subtracting 2 turns the index into the superclass's own numbering, so its
					// members follow this class's two.
					return super.getMembreByIndex(nIndex - 2, membreTmp);
			}
		}
	}

	static class Liste extends WDClasse
	{
		/**
		 * An empty one-dimensional array whose allocator creates Station instances, so objects
		 * read from JSON into it become Stations.
		 */
		public WDObjet mWD_stations = new WDTableauSimple(1, new int[] { 0 }, 0, new IWDAllocateur()
		{
			public WDObjet creerInstance()
			{
				return new Station();
			}

			public Class getClasseWD()
			{
				return Station.class;
			}

			public int getTypeWL()
			{
				return 37;
			}

			public boolean isDynamique()
			{
				return false;
			}
		});

		protected boolean getMembreByIndex(int nIndex, Membre membreTmp)
		{
			if (nIndex == 0)
			{
				remplir(membreTmp, mWD_stations, "mWD_stations", "stations");
				return true;
			}
			return super.getMembreByIndex(nIndex - 1, membreTmp);
		}
	}

	static class Reponse extends WDClasse
	{
		/**
		 * Starts as the shared non-allocated reference and is replaced in the constructor by an
		 * instance of Liste, so data can be read without any prior assignment.
		 */
		public WDObjet mWD_data = WDVarNonAllouee.ref;

		public Reponse()
		{
			mWD_data = new WDInstance(new Liste());
		}

		protected boolean getMembreByIndex(int nIndex, Membre membreTmp)
		{
			if (nIndex == 0)
			{
				remplir(membreTmp, mWD_data, "mWD_data", "data");
				return true;
			}
			return super.getMembreByIndex(nIndex - 1, membreTmp);
		}
	}

	/**
	 * Fills the Membre with the member object, its Java name and its language name, and marks it
	 * serialisable.
	 */
	static void remplir(WDClasse.Membre m, WDObjet ref, String nom, String nomWL)
	{
		m.m_refMembre = ref;
		m.m_strNomMembre = nom;
		m.m_strNomMembreWL = nomWL;
		m.m_bSerialisable = true;
	}

	@Test
	public void copieEtClone()
	{
		final Station a = new Station();
		a.mWD_places.setValeur(4);
		// getClone copies the members, so setting a's places to 5 afterwards leaves b at 4.
		final Station b = (Station) a.getClone();
		a.mWD_places.setValeur(5);
		assertEquals(4, b.mWD_places.getInt());
		// setValeur copies a's member values into b, so b then reads 5.
		b.setValeur(a);
		// a member by its Java name
		assertEquals(5, b.getElement("mWD_places").getInt());
	}

	@Test
	public void jsonLuEtEcritParNomDeMembre() throws Exception
	{
		final Reponse r = new Reponse();
		// The second station's key "NOM" still fills mWD_nom, so member names are matched without
		// regard to case when reading.
		new JsonReader().parse(new WDChaineU("{\"data\":{\"stations\":[{\"nom\":\"Jaude\",\"places\":12},{\"NOM\":\"Gare\"}]}}"), r);
		final WDObjet stations = r.get("data").get("stations");
		assertEquals(2, ((WDTableauSimple) stations).getNbElementTotal());
		assertEquals("Jaude", stations.get(1).get("nom").getString());
		assertEquals(12, stations.get(1).get("places").getInt());
		// checkType gives the element as a Station so that its field can be reached directly.
		assertEquals("Gare", stations.get(2).checkType(Station.class).mWD_nom.getString());
		final JsonWriter w = new JsonWriter();
		r.serialize(w);
		// Writing uses the language names and writes each serialisable member, so the second
		// station gets "places":0 even though its JSON had none.
		assertEquals("{\"data\":{\"stations\":[{\"nom\":\"Jaude\",\"places\":12},{\"nom\":\"Gare\",\"places\":0}]}}", w.toString());
	}
}
