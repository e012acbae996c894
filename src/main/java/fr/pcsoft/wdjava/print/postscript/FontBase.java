package fr.pcsoft.wdjava.print.postscript;

/**
 * Métriques d'une police, en millièmes de la taille (unités AFM).
 */
public abstract class FontBase
{
	protected float m_bboxX1;
	protected float m_bboxY1;
	protected float m_bboxX2;
	protected float m_bboxY2;
	protected float m_underlinePosition;
	protected float m_underlineThickness;
	/** Largeur d'un caractère. */
	protected int m_nWidth;
	/** Position de la ligne de base sous le haut de la boîte, et hauteur de la boîte. */
	protected float baseline;
	protected float height;

	public abstract String getFontName();

	public String getName()
	{
		return getFontName();
	}

	public float getAscent()
	{
		return m_bboxY2;
	}

	public float getDescent()
	{
		return m_bboxY1;
	}

	public float getUnderlinePosition()
	{
		return m_underlinePosition;
	}

	public float getUnderlineThickness()
	{
		return m_underlineThickness;
	}

	public int getCharWidth(char _c)
	{
		return m_nWidth;
	}

	public boolean hasMetrics()
	{
		return m_nWidth != 0;
	}

	/**
	 * Renseigne les métriques propres à la police.
	 */
	protected abstract void setMetrics();

	/**
	 * Renseigne les métriques de la police, puis la hauteur et la ligne de base qui s'en déduisent.
	 */
	public final void loadMetrics()
	{
		setMetrics();
		height = m_bboxY2 - m_bboxY1;
		baseline = m_bboxY2;
	}

	public abstract FontEncoding getEncoding();

	public abstract int getFirstChar();

	public abstract int getLastChar();
}
