package fr.pcsoft.wdjava.ui.utils;

/**
 * Objets graphiques simples.
 */
public final class WDGraphicObjects
{
	private WDGraphicObjects()
	{
	}

	/**
	 * Rectangle par ses bords (gauche, haut, droite, bas).
	 */
	public static class Rect
	{
		public final int left, top, right, bottom;

		public Rect(int left, int top, int right, int bottom)
		{
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}
	}
}
