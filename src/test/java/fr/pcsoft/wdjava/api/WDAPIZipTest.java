/*
 * Builds a two-entry zip in a temporary folder, opens it under a name, extracts every entry into
 * the same folder and closes it, then checks the file listing, the folder size and the recursive
 * deletion on the result. A second test checks that opening or extracting an absent archive
 * returns ZIP_ERREUR. The archive is addressed by the name given to zipOuvre, so zipExtraitTout
 * and zipFerme use that same name after it.
 */
package fr.pcsoft.wdjava.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.types.WDChaineU;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WDAPIZipTest
{
	/**
	 * TemporaryFolder gives each test a fresh folder and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	@Test
	public void theNetworkZipIsExtractedAndItsFilesListedByFullPath() throws Exception
	{
		File rep = dossier.newFolder("maj");
		File zip = new File(rep, "ReseauT2C.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
		{
			for (String nom : new String[] { "arret_phy.db", "ligne.db" })
			{
				out.putNextEntry(new ZipEntry(nom));
				// Each entry's content is its own name, so arret_phy.db holds 12 bytes and
				// ligne.db holds 8.
				out.write(nom.getBytes(StandardCharsets.UTF_8));
			}
		}
		WDChaineU nom = new WDChaineU("ReseauT2C.zip");
		assertEquals(0, WDAPIZip.zipOuvre(nom, zip.getPath()).getInt());
		assertEquals(0, WDAPIZip.zipExtraitTout(nom, new WDChaineU(rep.getPath())).getInt());
		assertEquals(0, WDAPIZip.zipFerme(nom).getInt());
		assertEquals("ligne.db", new String(Files.readAllBytes(new File(rep, "ligne.db").toPath()), StandardCharsets.UTF_8));

		// The listing separates full paths with CRLF and, as asserted, gives them in the order
		// zip, arret_phy.db, ligne.db.
		String liste = WDAPIFichier.fListeFichier(rep.getPath() + "/*.*").getString();
		assertEquals(new File(rep, "ReseauT2C.zip").getPath() + "\r\n" + new File(rep, "arret_phy.db").getPath() + "\r\n" + new File(rep, "ligne.db").getPath(), liste);
		// The expected size is the archive length plus the 12 and 8 bytes of the two extracted
		// files, since nothing else is in the folder.
		assertEquals(zip.length() + 12 + 8, WDAPIFichier.fRepTaille(rep.getPath()).getLong());

		// The folder still holds three files here; fRepSupprime returns true and the folder no
		// longer exists afterwards.
		assertTrue(WDAPIFichier.fRepSupprime(rep.getPath(), 1).getBoolean());
		assertEquals(false, WDAPIFichier.fRepertoireExiste(rep.getPath()).getBoolean());
	}

	@Test
	public void aMissingArchiveGivesAnErrorCode()
	{
		assertEquals(WDAPIZip.ZIP_ERREUR, WDAPIZip.zipOuvre(new WDChaineU("absente"), dossier.getRoot() + "/absente.zip").getInt());
		// Extracting under a name whose opening failed also gives ZIP_ERREUR.
		assertEquals(WDAPIZip.ZIP_ERREUR, WDAPIZip.zipExtraitTout(new WDChaineU("absente"), new WDChaineU(dossier.getRoot().getPath())).getInt());
	}
}
