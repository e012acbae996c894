/*
 * Under Robolectric, checks that chargeParametre returns the given default until sauveParametre
 * stores a value for that name, and returns the stored value afterwards. ApplicationServices and a
 * WDProjet naming the APK are set up first.
 */
package fr.pcsoft.wdjava.api;

import static org.junit.Assert.assertEquals;

import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.application.WDProjet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WDAPIPersistTest
{
	@Test
	public void aSavedParameterReadsBackAndAnUnsavedOneGivesItsDefault()
	{
		ApplicationServices.init(RuntimeEnvironment.getApplication());
		new WDProjet()
		{
			@Override
			public String getNomAPK()
			{
				return "Mobile_T2C";
			}
		};
		// au premier lancement, la mise à jour du réseau est due
		assertEquals("1", WDAPIPersist.chargeParametre("MAJReseau", "1").getString());
		WDAPIPersist.sauveParametre("MAJReseau", "0");
		WDAPIPersist.sauveParametre("STKVersionReseau", "42");
		// After "0" is saved, the default "1" is ignored; this is the value that ends the update
		// path at the next start.
		assertEquals("0", WDAPIPersist.chargeParametre("MAJReseau", "1").getString());
		assertEquals("42", WDAPIPersist.chargeParametre("STKVersionReseau", "0").getString());
	}
}
