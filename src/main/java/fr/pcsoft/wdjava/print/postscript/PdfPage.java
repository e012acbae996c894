package fr.pcsoft.wdjava.print.postscript;

import fr.pcsoft.wdjava.format.NumberFormatter;
import fr.pcsoft.wdjava.print.PaperFormat;
import fr.pcsoft.wdjava.print.UnitConverter;
import fr.pcsoft.wdjava.ui.dessin.peintre.PainterContext;

import java.io.IOException;

/**
 * Page d'un document PDF : son format, ses marges et son flux de contenu.
 * <p>
 * Le flux de contenu est écrit dans le document quand la page est terminée : à la création de la page suivante, ou
 * avant l'écriture des objets du document pour la dernière.
 * </p>
 */
public class PdfPage extends PdfObject implements PainterContext
{
	private final PsDocument document;
	private final double pageWidth;
	private final double pageHeight;
	private final double marginLeft;
	private final double marginTop;
	private PdfTextStream contentStream = new PdfTextStream();

	PdfPage(PsDocument _document) throws IOException
	{
		document = _document;
		PdfPage previous = _document.getCurrentPage();
		if (previous != null)
			previous.writeContent();
		pageWidth = _document.getPageWidth();
		pageHeight = _document.getPageHeight();
		marginLeft = _document.getMarginLeft();
		marginTop = _document.getMarginTop();
	}

	/**
	 * Écrit le flux de contenu de la page, une seule fois.
	 */
	final void writeContent() throws IOException
	{
		if (contentStream.getObjectNumber() == 0)
			document.writeObject(contentStream);
	}

	public final PaperFormat getPageFormat()
	{
		return new PaperFormat(UnitConverter.toCentimeters(pageWidth), UnitConverter.toCentimeters(pageHeight));
	}

	public final PdfResources getResources()
	{
		return document.getResources();
	}

	public final PdfTextStream getContentStream()
	{
		return contentStream;
	}

	/**
	 * Le texte du flux de contenu, pour y ajouter des opérateurs.
	 */
	public final StringBuilder getBuffer()
	{
		return contentStream.getBuffer();
	}

	public final double getMarginLeft()
	{
		return marginLeft;
	}

	public final double getMarginTop()
	{
		return marginTop;
	}

	public final double getPageHeight()
	{
		return pageHeight;
	}

	@Override
	protected void write(PsDocument _pdf) throws IOException
	{
		PdfOutputStream output = _pdf.getWriter();
		output.writeDictStart();
		output.writeLine("/Type /Page");
		output.writeLines("/Parent ", String.valueOf(_pdf.getPages().getObjectNumber()), PsDocument.REFERENCE);
		output.writeLines("/MediaBox [0 0 ", NumberFormatter.format(pageWidth, 2), " ", NumberFormatter.format(pageHeight, 2), "]");
		output.writeLines("/Resources ", String.valueOf(_pdf.getResources().getObjectNumber()), PsDocument.REFERENCE);
		output.writeLines("/Contents ", String.valueOf(contentStream.getObjectNumber()), PsDocument.REFERENCE);
		output.writeDictEnd();
	}

	@Override
	public void reset()
	{
		if (contentStream != null)
			contentStream.reset();
		contentStream = null;
	}
}
