/*
 * Immutable paper size in centimetres, with A4 ready as 21 by 29.7. getWith returns the width.
 */
package fr.pcsoft.wdjava.print;

/**
 * Format de papier, en centimètres.
 */
public final class PaperFormat
{
	public static final PaperFormat A4 = new PaperFormat(21.0, 29.7);

	private final double width;
	private final double height;

	public PaperFormat(double width, double height)
	{
		this.width = width;
		this.height = height;
	}

	public double getWith()
	{
		return width;
	}

	public double getHeight()
	{
		return height;
	}
}
