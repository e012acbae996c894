/*
 * Implements the print driver interface with bodies that do no work. Each void method returns at
 * once, and each query returns false, zero or null, so a caller can run a full sequence (start
 * document, begin page, draw, end page, end document) without producing any output, file or device
 * activity. No state is kept, so calls can come in any order and can repeat.
 */
package fr.pcsoft.wdjava.print.nop;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.print.PrintFont;
import fr.pcsoft.wdjava.print.PrintingException;
import fr.pcsoft.wdjava.print.PrintDriver;
import fr.pcsoft.wdjava.print.PrintOptions;
import fr.pcsoft.wdjava.ui.color.ColorSpec;
import fr.pcsoft.wdjava.ui.dessin.peintre.LineEnding;
import fr.pcsoft.wdjava.ui.dessin.peintre.Picture;
import fr.pcsoft.wdjava.ui.dessin.peintre.StrokeStyle;

import java.io.InputStream;

// Print driver that does nothing and returns neutral values.
public class NullPrintDriver
  implements PrintDriver
{
  /**
   * Reports false rather than throwing, so a caller that checks the result treats the document as
   * not started; the declared PrintingException is never raised here.
   */
  @Override
  public boolean startDocument(String param) throws PrintingException
  {
    return false;
  }
  
  @Override
  public void setFont(PrintFont param) throws PrintingException
  {}
  
  /**
   * Gives null, not an empty name, so code that shows or compares the printer name gets null here.
   */
  @Override
  public String getPrinterName()
  {
    return null;
  }
  
  /**
   * Page width and page height are both 0.0, so layout computed from the page size sees an empty
   * page.
   */
  @Override
  public double getPageWidth()
  {
    return 0.0D;
  }
  
  @Override
  public int getPageNumber()
  {
    return 0;
  }
  
  /**
   * Text measurements are 0.0, so any wrapping or centering computed from them treats every string
   * as having no width.
   */
  @Override
  public double getTextWidth(String param)
  {
    return 0.0D;
  }
  
  @Override
  public double measureText(String param, double param2, PrintFont param3)
  {
    return 0.0D;
  }
  
  /**
   * No font object is built, whatever the name, size and flags; getCurrentFont also gives null,
   * and setFont ignores its argument, so there is never a current font.
   */
  @Override
  public PrintFont createFont(String param, double param2, boolean param3, boolean param4, boolean param5, boolean param6, int param7)
  {
    return null;
  }
  
  /**
   * No parameter is stored: getParameter yields null for any index, and setParameter reports false
   * without keeping the value.
   */
  @Override
  public WDObjet getParameter(int param)
  {
    return null;
  }
  
  @Override
  public boolean setParameter(int param, WDObjet param2)
  {
    return false;
  }
  
  @Override
  public boolean exportFile(String param) throws PrintingException
  {
    return false;
  }
  
  /**
   * Nothing is laid out or written, and the int result is 0 for any text and box.
   */
  @Override
  public int drawText(String param, double param2, double param3, double param4, double param5, int param6, int param7) throws PrintingException
  {
    return 0;
  }
  
  @Override
  public double getPageHeight()
  {
    return 0.0D;
  }
  
  @Override
  public void endDocument() throws PrintingException
  {}
  
  /**
   * Not a preview, and isOpen is false, getOutputPath gives null and exportFile returns false, so
   * there is never a file to show or export.
   */
  @Override
  public boolean isPreview()
  {
    return false;
  }
  
  @Override
  public void reset()
  {}
  
  @Override
  public void setHorizontalOffset(double param)
  {}
  
  @Override
  public void setMargins(double param, double param2, double param3, double param4)
  {}
  
  @Override
  public void drawLine(double param, double param2, double param3, double param4, double param5, ColorSpec param6, StrokeStyle param7, LineEnding param8)
    throws PrintingException
  {}
  
  @Override
  public void drawRectangle(double param, double param2, double param3, double param4, double param5, ColorSpec param6, ColorSpec param7, StrokeStyle param8)
    throws PrintingException
  {}
  
  @Override
  public void drawShape(double param, double param2, double param3, double param4, double param5, ColorSpec param6, ColorSpec param7, StrokeStyle param8, int param9, double param10, double param11)
    throws PrintingException
  {}
  
  @Override
  public void drawPicture(Picture param, double param2, double param3, double param4, double param5)
    throws PrintingException
  {}
  
  /**
   * The stream is neither read nor closed, so closing it stays with the caller.
   */
  @Override
  public void drawImage(InputStream param, int param2, int param3, long param4, double param6, double param8, double param10, double param12)
    throws PrintingException
  {}
  
  @Override
  public void beginPage(int param) throws PrintingException
  {}
  
  @Override
  public void endPage() throws PrintingException
  {}
  
  @Override
  public void setVerticalOffset(double param)
  {}
  
  @Override
  public void setOptions(PrintOptions param) {}
  
  @Override
  public String getOutputPath(boolean param)
  {
    return null;
  }
  
  /**
   * The deprecated image-object overloads are empty bodies, like the other drawing calls.
   */
  @Override
  @Deprecated
  public void drawImageRegion(Object param, double param2, double param3, double param4, double param5, double param6, double param7, double param8, double param9, int param10)
    throws PrintingException
  {}
  
  @Override
  @Deprecated
  public void drawImageObject(Object param, double param2, double param3, double param4, double param5, int param6)
    throws PrintingException
  {}
  
  @Override
  public void setProperty(String param, int param2) throws PrintingException
  {}
  
  @Override
  public boolean isOpen()
  {
    return false;
  }
  
  /**
   * Both resolutions and the line height are 0.0, so unit conversions based on them give zero.
   */
  @Override
  public double getResolutionX()
  {
    return 0.0D;
  }
  
  @Override
  public double getResolutionY()
  {
    return 0.0D;
  }
  
  @Override
  public double getLineHeight()
  {
    return 0.0D;
  }
  
  @Override
  public PrintFont getCurrentFont()
  {
    return null;
  }
  
  /**
   * Reports zero copies.
   */
  @Override
  public int getCopyCount()
  {
    return 0;
  }
}
