package fr.pcsoft.wdjava.api;

/**
 * Fonctions de dessin.
 */
public class WDAPIDessin
{
	/**
	 * RVB : la couleur du langage, rouge + 256 x vert + 65536 x bleu.
	 */
	public static int rvb(int rouge, int vert, int bleu)
	{
		return (rouge & 0xFF) | (vert & 0xFF) << 8 | (bleu & 0xFF) << 16;
	}
}
