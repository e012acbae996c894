package fr.pcsoft.wdjava.print.postscript;

import java.io.IOException;

/**
 * Objet indirect d'un document PDF : "n 0 obj", son contenu, "endobj".
 */
public abstract class PdfObject
{
	/** Numéro de l'objet dans le document, 0 tant qu'il n'est pas écrit. */
	protected int objectNumber = 0;

	public final int getObjectNumber()
	{
		return objectNumber;
	}

	final void write(int _number, PsDocument _pdf) throws IOException
	{
		objectNumber = _number;
		PdfOutputStream output = _pdf.getWriter();
		output.writeLines(String.valueOf(_number), " 0 obj");
		write(_pdf);
		output.writeLine("endobj");
	}

	protected abstract void write(PsDocument _pdf) throws IOException;

	public abstract void reset();
}
