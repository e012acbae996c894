/*
 * Checks that getString picks, from the French and English texts given, the one for the default
 * locale's language. It falls back to the first text when the matching one is empty or when the
 * language has no entry. The default locale is restored in finally so other tests keep theirs.
 */
package fr.pcsoft.wdjava.core.types;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class WDChaineMultilangueTest
{
	@Test
	public void texteDeLaLangueDeLAppareil()
	{
		final Locale avant = Locale.getDefault();
		try
		{
			Locale.setDefault(Locale.ENGLISH);
			assertEquals("My position", WDChaineMultilangue.getString("Ma position", "My position"));
			// an English text left empty falls back to French, the first language
			assertEquals("Ma position", WDChaineMultilangue.getString("Ma position", ""));
			Locale.setDefault(Locale.GERMAN);
			// No German text is given, so the first text, the French one, is returned.
			assertEquals("Ma position", WDChaineMultilangue.getString("Ma position", "My position"));
		}
		finally
		{
			Locale.setDefault(avant);
		}
	}
}
