package fr.pcsoft.wdjava.ui.color;

/**
 * Couleur ARGB immuable. Les couleurs prédéfinies (la couleur -1 du langage, transparente) sont partagées.
 */
public class ColorSpec
{
	private static final ColorSpec TRANSPARENT = new ColorSpec(0);
	private static final ColorSpec DEFAULT = new ColorSpec(0xFF000000);

	private final int color;

	public ColorSpec(int argb)
	{
		this.color = argb;
	}

	/**
	 * @return la couleur ARGB
	 */
	public int getColor()
	{
		return color;
	}

	/**
	 * @return la couleur dans la convention du langage (0x00BBGGRR, -1 pour une couleur transparente)
	 */
	public int getValue()
	{
		return ColorUtil.swapRgb(color);
	}

	/**
	 * @return la couleur prédéfinie qui correspond à la valeur du langage, null s'il n'y en a pas
	 */
	public static ColorSpec find(int value)
	{
		return value == -1 ? TRANSPARENT : null;
	}

	public static ColorSpec getDefault()
	{
		return DEFAULT;
	}

	/**
	 * Couleur du fond sur lequel une image est aplatie avant d'être enregistrée sans transparence : le blanc.
	 */
	public static ColorSpec getBackgroundColor()
	{
		return new ColorSpec(0xFFFFFFFF);
	}
}
