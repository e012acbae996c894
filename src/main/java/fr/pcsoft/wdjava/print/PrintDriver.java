/*
 * Operations a print output offers. They cover the document and page lifecycle (startDocument,
 * beginPage, endPage, endDocument), font creation and selection, text measurement and drawing,
 * lines, rectangles, shapes and images, and queries on page size, resolution, copies, preview and
 * output path. Every failure that can stop rendering or export is reported as PrintingException,
 * which may carry a detail text besides its message.
 */
package fr.pcsoft.wdjava.print;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.color.ColorSpec;
import fr.pcsoft.wdjava.ui.dessin.peintre.LineEnding;
import fr.pcsoft.wdjava.ui.dessin.peintre.Picture;
import fr.pcsoft.wdjava.ui.dessin.peintre.StrokeStyle;

import java.io.InputStream;

/**
 * Pilote d'impression : reçoit le document page par page (textes, traits, formes, images) et le rend sur sa sortie.
 */
public interface PrintDriver
{
	boolean startDocument(String param) throws PrintingException;

	void setFont(PrintFont param) throws PrintingException;

	String getPrinterName();

	double getPageWidth();

	int getPageNumber();

	double getTextWidth(String param);

	double measureText(String param, double param2, PrintFont param3);

	/**
	 * The PrintFont returned carries its own color and index, which the caller sets through that
	 * interface; setFont then selects it.
	 */
	PrintFont createFont(String param, double param2, boolean param3, boolean param4, boolean param5, boolean param6, int param7);

	WDObjet getParameter(int param);

	boolean setParameter(int param, WDObjet param2);

	boolean exportFile(String param) throws PrintingException;

	int drawText(String param, double param2, double param3, double param4, double param5, int param6, int param7) throws PrintingException;

	double getPageHeight();

	void endDocument() throws PrintingException;

	boolean isPreview();

	void reset();

	void setHorizontalOffset(double param);

	void setMargins(double param, double param2, double param3, double param4);

	void drawLine(double param, double param2, double param3, double param4, double param5, ColorSpec param6, StrokeStyle param7, LineEnding param8) throws PrintingException;

	void drawRectangle(double param, double param2, double param3, double param4, double param5, ColorSpec param6, ColorSpec param7, StrokeStyle param8) throws PrintingException;

	void drawShape(double param, double param2, double param3, double param4, double param5, ColorSpec param6, ColorSpec param7, StrokeStyle param8, int param9, double param10, double param11) throws PrintingException;

	void drawPicture(Picture param, double param2, double param3, double param4, double param5) throws PrintingException;

	/**
	 * The stream holds the image data, whose two int values and long value come before the four
	 * placement coordinates.
	 */
	void drawImage(InputStream param, int param2, int param3, long param4, double param6, double param8, double param10, double param12) throws PrintingException;

	void beginPage(int param) throws PrintingException;

	void endPage() throws PrintingException;

	void setVerticalOffset(double param);

	/**
	 * PrintOptions carries the requested copy count, 1 by default, and the preview flag, false by
	 * default.
	 */
	void setOptions(PrintOptions param);

	String getOutputPath(boolean param);

	void drawImageRegion(Object param, double param2, double param3, double param4, double param5, double param6, double param7, double param8, double param9, int param10) throws PrintingException;

	void drawImageObject(Object param, double param2, double param3, double param4, double param5, int param6) throws PrintingException;

	void setProperty(String param, int param2) throws PrintingException;

	boolean isOpen();

	double getResolutionX();

	double getResolutionY();

	double getLineHeight();

	PrintFont getCurrentFont();

	int getCopyCount();
}
