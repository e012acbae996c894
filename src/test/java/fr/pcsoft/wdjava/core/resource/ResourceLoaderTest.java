/*
 * Checks that a resource registered under a path is found by name without regard to case, is read
 * byte for byte, and is copied into a directory under the files directory. setUp initialises
 * ApplicationServices with the Robolectric application before each test, since the test reads the
 * files directory through it.
 */
package fr.pcsoft.wdjava.core.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.t2c.t2c.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceLoaderTest
{
	@Before
	public void setUp()
	{
		ApplicationServices.init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void aRegisteredResourceIsFoundByItsNameAndReadOrCopiedToAFile() throws Exception
	{
		ResourceLoader.registerResource("Requetes/REQ_Tarif.wdr", R.raw.req_tarif, null);

		// Matching ignores case in the directory, the name and the extension, so
		// "requetes/req_tarif.WDR" finds the registered entry.
		assertEquals(R.raw.req_tarif, ResourceLoader.findResourceId("requetes/req_tarif.WDR"));
		// Without a directory, the name is matched against the registered file names
		assertEquals(R.raw.req_tarif, ResourceLoader.findResourceId("REQ_TARIF.wdr"));
		// An unregistered name gives -1 rather than throwing.
		assertEquals(-1, ResourceLoader.findResourceId("autre.wdr"));

		byte[] expected;
		// The expected bytes are read straight from the raw resource, without going through
		// ResourceLoader.
		try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.req_tarif))
		{
			expected = in.readAllBytes();
		}
		try (InputStream in = ResourceLoader.openResource("REQ_Tarif.wdr"))
		{
			assertArrayEquals(expected, in.readAllBytes());
		}

		// Copied into a directory, the file keeps its name; the path is relative to the files directory
		new File(ApplicationServices.getInstance().getFilesDirectory(), "copies").mkdirs();
		ResourceLoader.copyResourceToFile("REQ_Tarif.wdr", "copies", false);
		File copy = new File(ApplicationServices.getInstance().getFilesDirectory(), "copies/REQ_Tarif.wdr");
		assertArrayEquals(expected, Files.readAllBytes(copy.toPath()));
	}
}
