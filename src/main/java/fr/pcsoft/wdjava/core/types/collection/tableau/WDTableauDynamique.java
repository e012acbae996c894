package fr.pcsoft.wdjava.core.types.collection.tableau;

/**
 * Tableau dynamique : non alloué à sa déclaration, (re)dimensionné par allouerTableau.
 */
public class WDTableauDynamique extends WDTableauSimple
{
	public WDTableauDynamique()
	{
		super(0, new int[0], 0, 0);
		dimensions = null;
		elements = null;
	}

	/**
	 * Alloue un nouveau tableau : les éléments précédents sont perdus.
	 */
	@Override
	public void allouerTableau(int nbDimensions, int[] dimensions, int options, int typeElement)
	{
		this.typeElement = typeElement;
		allouer(nbDimensions, dimensions);
	}
}
