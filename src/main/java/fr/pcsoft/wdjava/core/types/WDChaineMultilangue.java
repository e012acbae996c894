package fr.pcsoft.wdjava.core.types;

import java.util.Locale;

/**
 * Textes multilingues du projet (français, première langue, puis anglais).
 */
public final class WDChaineMultilangue
{
	private WDChaineMultilangue()
	{
	}

	/**
	 * @return le texte de la langue de l'appareil : l'anglais pour un appareil en anglais (s'il est renseigné), le
	 *         français sinon
	 */
	public static String getString(String francais, String anglais)
	{
		if (Locale.getDefault().getLanguage().equals("en") && anglais != null && !anglais.isEmpty())
			return anglais;
		return francais;
	}
}
