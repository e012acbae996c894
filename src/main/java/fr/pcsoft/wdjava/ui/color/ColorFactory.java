package fr.pcsoft.wdjava.ui.color;

/**
 * Variantes plus claires et plus sombres des couleurs prédéfinies : une couleur transparente le reste.
 */
public final class ColorFactory
{
	private ColorFactory()
	{
	}

	/**
	 * @return la variante prédéfinie plus claire de la couleur ARGB, null si la couleur n'est pas prédéfinie
	 */
	public static ColorSpec getLighter(int color)
	{
		return ColorUtil.getAlpha(color) == 0 ? ColorSpec.find(-1) : null;
	}

	/**
	 * @return la variante prédéfinie plus sombre de la couleur ARGB, null si la couleur n'est pas prédéfinie
	 */
	public static ColorSpec getDarker(int color)
	{
		return ColorUtil.getAlpha(color) == 0 ? ColorSpec.find(-1) : null;
	}
}
