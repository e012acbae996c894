/*
 * Checks that creating the project registers the bike-share station classes. It then fills
 * instances from JSON text through the runtime's JSON reader and reads the values back by member
 * name or generated field. Three payloads are used: station status, station detail and a line
 * structure whose id exceeds the int range.
 */
package fr.t2c.t2c.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.poo.WDClasse;
import fr.pcsoft.wdjava.core.serialization.FormatFactory;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bike-station classes and the line structure (job A7): registered by the project, filled by member name from the
 * JSON of the bike-share feeds (station_status and station_information) through the runtime's JSON reader.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassesCveloTest
{
	/**
	 * Fills the object's members from the JSON keys that match them; the runtime reader does the
	 * parsing and type conversion.
	 */
	private static void lireJson(String json, WDClasse objet) throws Exception
	{
		FormatFactory.createReader(FormatFactory.FORMAT_JSON).parse(new WDChaineU(json), objet);
	}

	@Test
	public void stationStatusAndStationInformationFillTheClasses() throws Exception
	{
		// The project, created at the start, registers its classes
		NouveauLancement.oublierProjet();
		// The runtime services need the application before getInstance creates the project.
		ApplicationServices.init(RuntimeEnvironment.getApplication());
		GWDPMobile_T2C.getInstance();
		for (String classe : new String[] { "CClasseReponseCvelo", "CClasseStation", "CClasseStatusStation", "CClasseReponseCveloDetail", "CClasseStationDetail", "CClasseDetailStation" })
			assertTrue(classe, WDClasse.isClasseDeclaree(classe));

		GWDCCClasseReponseCvelo statut = new GWDCCClasseReponseCvelo();
		lireJson("{\"last_updated\":1700000000,\"ttl\":60,\"data\":{\"stations\":["
				+ "{\"station_id\":\"12\",\"num_bikes_available\":3,\"num_docks_available\":9,\"is_renting\":true},"
				+ "{\"station_id\":\"27\",\"num_bikes_available\":0,\"num_docks_available\":14}]}}", statut);
		WDObjet stations = statut.get("data").get("stations");
		// Both stations land in the array, whose elements count from 1.
		assertEquals(2, ((WDTableauSimple) stations).getNbElementTotal());
		// "Station_id" here and "station_id" below both resolve, so member lookup ignores case,
		// and the JSON string "12" reads back as the integer 12.
		assertEquals(12, stations.get(1).get("Station_id").getInt());
		assertEquals(3, stations.get(1).get("num_bikes_available").getInt());
		assertEquals(9, stations.get(1).get("num_docks_available").getInt());
		assertEquals(27, stations.get(2).get("station_id").getInt());
		assertEquals(14, stations.get(2).get("num_docks_available").getInt());

		GWDCCClasseReponseCveloDetail detail = new GWDCCClasseReponseCveloDetail();
		lireJson("{\"data\":{\"stations\":[{\"station_id\":\"12\",\"name\":\"Place de Jaude\",\"lat\":45.7772,\"lon\":3.0823,\"capacity\":12}]}}", detail);
		// checkType gives the element typed as the detail station class, so its generated fields
		// can be read.
		GWDCCClasseDetailStation station = detail.get("data").get("stations").get(1).checkType(GWDCCClasseDetailStation.class);
		assertEquals(12, station.mWD_Station_id.getInt());
		assertEquals("Place de Jaude", station.mWD_Name.getString());
		assertEquals(45.7772, station.mWD_Lat.getDouble(), 1e-9);
		assertEquals(3.0823, station.mWD_lon.getDouble(), 1e-9);

		// The structure of a line: an 8-byte id
		GWDCSTStructLigne ligne = new GWDCSTStructLigne();
		// 12345678901 is above the int maximum of 2147483647, so it comes back whole only if
		// idligne holds 8 bytes.
		lireJson("{\"idligne\":12345678901,\"ordreaffligne\":4}", ligne);
		assertEquals(12345678901L, ligne.mWD_idligne.getLong());
		assertEquals(4, ligne.mWD_ordreaffligne.getInt());
	}
}
