package fr.pcsoft.wdjava.ui.cadre;

/**
 * Création des cadres décrits par le code généré.
 */
public final class WDCadreFactory
{
	private WDCadreFactory()
	{
	}

	/**
	 * Cadre dessiné : type, couleurs de bordure et de fond, arrondis, épaisseur.
	 */
	public static Frame creerCadre_GEN(int type, int couleurBordure, int couleurBordure2, int couleurFond, double arrondiX, double arrondiY, int epaisseur, int option)
	{
		Frame cadre = new Frame(type, couleurFond);
		cadre.epaisseur = epaisseur;
		return cadre;
	}

	/**
	 * Cadre image découpé en 9 parties.
	 */
	public static Frame creerCadre_GEN(String image, int[] decoupe, int[] marges, int couleurFond, int mode, int option)
	{
		return new CadreImage(image, couleurFond);
	}
}
