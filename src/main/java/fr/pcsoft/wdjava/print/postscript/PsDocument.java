/*
 * Writes a paged document to a file as a sequence of numbered objects. A new document gets an A4
 * portrait size, equal default margins and one page, and writes its opening line at once. Fonts
 * and image elements are written as soon as the shared resources accept them. close(true) then
 * writes the last page's content, the resources, a header object, the page list, every page and a
 * page-count object, followed by a cross-reference table of their byte offsets and a closing
 * section that points to that table. After close, the writing methods fail, and dispose releases
 * all state.
 */
package fr.pcsoft.wdjava.print.postscript;

import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.utils.IntList;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.print.PaperFormat;
import fr.pcsoft.wdjava.print.UnitConverter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

public class PsDocument {
	/**
	 * Message and keyword strings, rebuilt by decrypt when the class loads and used only by their
	 * index.
	 */
	private static final String[] TEXTS =
		{
			decrypt( toXorChars( "" ) ),
			decrypt( toXorChars( "" ) ),
			decrypt( toXorChars( "" ) ),
			decrypt( toXorChars( "" ) ),
			decrypt( toXorChars( "" ) ),
			decrypt( toXorChars( "" ) ),
			decrypt( toXorChars( "" ) ),
			decrypt( toXorChars( "" ) ),
			decrypt( toXorChars( "" ) ),
			decrypt( toXorChars( "" ) ),
			decrypt( toXorChars( "" ) ),
			decrypt( toXorChars( "" ) ),
			decrypt( toXorChars( "" ) ),
			decrypt( toXorChars( "" ) ),
			decrypt( toXorChars( "" ) ),
	};
	/**
	 * Shared with the package; the same entry follows each object number written in the closing
	 * dictionary.
	 */
	static final String REFERENCE = TEXTS[8];

	/**
	 * Default margin, converted to points, which the constructor applies to all four sides.
	 */
	private static final double DEFAULT_SCALE = UnitConverter.toPoints(1.69);
	/**
	 * Current page size in points; addPage and writeDocument overwrite it with the last page's
	 * format.
	 */
	private double pageWidth;
	private double pageHeight;
	private double marginLeft;
	private double marginRight;
	private double marginTop;
	private double marginBottom;

	/**
	 * Bit set in which only CLOSED_FLAG is used; close sets it in a finally block, so it is set
	 * even when writing fails.
	 */
	private int state = 0;
	private static final int CLOSED_FLAG = 0x01;
	private PdfOutputStream writer = null;
	private PdfResources resources = null;
	private PdfPageList pages = null;
	/**
	 * Byte offset of each written object, in write order; an entry's index plus one is that
	 * object's number.
	 */
	private IntList xrefOffsets = new IntList(10);
	/**
	 * Created lazily by getCanvas and moved to each new current page by setCurrentPage.
	 */
	private PostScriptPainter canvas = null;
	private PdfPage currentPage = null;
	private String filePath = null;

	public static PsDocument openFile(String _filePath) throws PrintException {
		return create(FileUtils.getFile(_filePath));
	}

	/**
	 * Creates the file if it is missing. Opening a FileOutputStream on an existing file truncates
	 * it, so any earlier content is lost. An IOException is rethrown as a PrintException.
	 */
	public static PsDocument create(File _pdfFile) throws PrintException {
		try {
			if (!_pdfFile.exists())
				_pdfFile.createNewFile();
			PsDocument pdfFile = new PsDocument(new FileOutputStream(_pdfFile));
			pdfFile.filePath = _pdfFile.getPath();
			return pdfFile;
		} catch (IOException e) {
			throw new PrintException(MessageBundles.getMessage(TEXTS[14], new String[0]), e.getMessage());
		}
	}

	/**
	 * The stream is wrapped before the opening line is written, and addPage runs last, so every
	 * new document starts with one current page.
	 */
	private PsDocument(OutputStream _stream) throws PrintException {
		try {
			setPageFormat(PaperFormat.A4);
			double paintDefault = DEFAULT_SCALE;
			setMargins(paintDefault, paintDefault, paintDefault, paintDefault);
			resources = new PdfResources();
			pages = new PdfPageList();
			writer = new PdfOutputStream(_stream);
			writer.writeLine(TEXTS[0]);
			addPage();
		} catch (IOException e) {
			throw new PrintException(MessageBundles.getMessage(TEXTS[1], new String[0]), e.getMessage());
		}
	}

	public final void setPageFormat(PaperFormat _format) {
		pageWidth = UnitConverter.toPoints(_format.getWith());
		pageHeight = UnitConverter.toPoints(_format.getHeight());
	}

	public final boolean isLandscape() {
		return pageWidth > pageHeight;
	}

	/**
	 * Swaps only when the orientation differs: an A4 portrait page becomes wider than tall. A
	 * square page counts as portrait, so setLandscape(true) swaps equal values and nothing
	 * changes.
	 */
	public final void setLandscape(boolean _landscape) {
		if (_landscape != isLandscape()) {
			double width = pageWidth;
			pageWidth = pageHeight;
			pageHeight = width;
		}
	}

	public final void setMargins(double marginLeft, double marginRight, double marginTop, double marginBottom) {
		this.marginLeft = marginLeft;
		this.marginRight = marginRight;
		this.marginTop = marginTop;
		this.marginBottom = marginBottom;
	}

	/**
	 * When pages already exist, the document's size is first reset from the previous last page's
	 * format. The new page is then appended and made current.
	 */
	public final PdfPage addPage() throws PrintException {
		try {
			ensureOpen();
			PdfPage page = new PdfPage(this);
			if (pages.getPageCount() > 0) {
				setPageFormat(pages.getLastPage().getPageFormat());
			}
			pages.addPage(page);
			setCurrentPage(page);
			return page;
		} catch (IOException e) {
			throw new PrintException(MessageBundles.getMessage(TEXTS[1], new String[0]), e.getMessage());
		}
	}

	/**
	 * With _closeDoc false, the stream is closed without writing the document body or the
	 * cross-reference table.
	 */
	public final void close(boolean _closeDoc) throws PrintException {
		try {
			if (_closeDoc)
				writeDocument();
			if (writer != null) {
				writer.close();
			}
		} catch (IOException e) {
			throw new PrintException(MessageBundles.getMessage(TEXTS[1], new String[0]), e.getMessage());
		} finally {
			state |= CLOSED_FLAG;
		}
	}

	/**
	 * Closes the stream only if close has not already done so, ignoring errors from that close. It
	 * then finishes the stream and drops pages, resources, offsets and canvas. Any Throwable is
	 * rethrown unchanged through sneakyThrow.
	 */
	public void dispose() {
		try {
			if (writer != null) {
				if ((state & CLOSED_FLAG) == 0)
					try {
						writer.close();
					} catch (IOException ioSilent) {
					}
				writer.finish();
			}
			if (pages != null) {
				pages.reset();
				pages = null;
			}
			if (resources != null) {
				resources.reset();
				resources = null;
			}
			xrefOffsets = null;
			if (canvas != null) {
				canvas.dispose();
				canvas = null;
			}
			currentPage = null;
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Rethrows any exception, checked ones included, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable _thrown) throws T {
		throw (T) _thrown;
	}

	/**
	 * Records the offset before writing, so the offset points at the object's start. The object's
	 * number is the new list size: the first object written gets number 1 and offset index 0.
	 */
	final void writeObject(PdfObject _object) throws IOException {
		xrefOffsets.add(writer.getWrittenCount());
		_object.write(xrefOffsets.size(), this);
	}

	/**
	 * The element is written only when resources.addImage returns true, so an element it refuses
	 * produces no output.
	 */
	public final void addElement(StreamWriter _object) throws PrintException {
		try {
			ensureOpen();
			if (resources.addImage(_object)) {
				writeObject(_object);
			}
		} catch (IOException e) {
			throw new PrintException(MessageBundles.getMessage(TEXTS[1], new String[0]), e.getMessage());
		}
	}

	/**
	 * Object numbers follow this exact order, and the closing dictionary refers to the header by
	 * its number, so reordering these writes changes the numbering.
	 */
	private final void writeDocument() throws IOException {
		ensureOpen();
		setPageFormat(pages.getLastPage().getPageFormat());
		pages.getLastPage().writeContent();
		writeObject(resources);
		HeaderWriter header = new HeaderWriter(this);
		writeObject(header);
		writeObject(pages);
		Iterator<PdfPage> iter = pages.pageIterator();
		if (iter != null) {
			while (iter.hasNext()) {
				writeObject(iter.next());
			}
		}
		writeObject(new PageCountWriter(this));
		// Offset of the cross-reference table, captured before it is written and printed near the
		// end.
		int xrefPos = writer.getWrittenCount();
		writeXref();

		writer.writeLine(TEXTS[9]);
		writer.writeDictStart();
		// The declared size is one more than the recorded offsets: five written objects give 6.
		writer.writeLines(TEXTS[7], String.valueOf(xrefOffsets.size() + 1));
		writer.writeLines(TEXTS[11], String.valueOf(xrefOffsets.size()), TEXTS[8]);
		writer.writeLines(TEXTS[6], String.valueOf(header.getObjectNumber()), TEXTS[8]);
		writer.writeDictEnd();
		writer.writeLine(TEXTS[12]);
		writer.writeLine(String.valueOf(xrefPos));
		writer.writeLine(TEXTS[10]);
		writer.flush();
	}

	/**
	 * Writes an entry count of offsets plus one, then one entry per recorded offset in write
	 * order.
	 */
	private final void writeXref() throws IOException {
		ensureOpen();
		int count = xrefOffsets.size();
		writer.writeLine(TEXTS[4]);
		writer.writeLines(TEXTS[2], String.valueOf(count + 1));
		writer.writeLine(TEXTS[5]);
		StringBuilder sb = new StringBuilder(19 * count);
		String offset;
		for (int i = 0; i < count; ++i) {
			// Example: offset 1234 becomes 0000001234. An offset that already has 10 or more
			// digits gets no padding.
			offset = String.valueOf(xrefOffsets.get(i));
			// offsets are left-padded with zeros to 10 digits
			for (int j = 0; j < 10 - offset.length(); ++j)
				sb.append('0');
			sb.append(offset);
			sb.append(TEXTS[3]);
		}
		writer.writeRaw(sb.toString());
	}

	/**
	 * Any writing call made after close gets this IOException, which the public methods turn into
	 * a PrintException.
	 */
	private final void ensureOpen() throws IOException {
		if ((state & CLOSED_FLAG) == CLOSED_FLAG)
			throw (new IOException(TEXTS[13]));
	}

	/**
	 * A font whose name is already registered is skipped. Otherwise a dictionary built from its
	 * name and encoding is written if the resources accept it.
	 */
	public final void addFont(PsFont _font) throws PrintException {
		try {
			ensureOpen();
			if (resources != null) {
				if (resources.findFont(_font.getName()) != null)
					return;
			}
			FontDictionary fontDict = new FontDictionary(_font.getName(), _font.getMetrics().getEncoding());
			if (resources.addFont(fontDict)) {
				writeObject(fontDict);
			}
		} catch (IOException e) {
			throw new PrintException(MessageBundles.getMessage(TEXTS[1], new String[0]), e.getMessage());
		}
	}

	/**
	 * The canvas is bound to the page that is current at its first call and later follows
	 * setCurrentPage.
	 */
	public final PostScriptPainter getCanvas() {
		if (canvas == null) {
			canvas = new PostScriptPainter(getCurrentPage());
		}
		return canvas;
	}

	private final void setCurrentPage(PdfPage _page) {
		if (_page == currentPage)
			return;
		currentPage = _page;
		if (canvas != null) {
			canvas.setContext(_page);
		}
	}

	public final double getPageWidth() {
		return pageWidth;
	}

	public final double getPageHeight() {
		return pageHeight;
	}

	public final double getMarginLeft() {
		return marginLeft;
	}

	public final double getMarginRight() {
		return marginRight;
	}

	public final double getMarginTop() {
		return marginTop;
	}

	public final double getMarginBottom() {
		return marginBottom;
	}

	public final PdfPage getCurrentPage() {
		return currentPage;
	}

	public final PdfPageList getPages() {
		return pages;
	}

	public final PdfResources getResources() {
		return resources;
	}

	public final PdfOutputStream getWriter() {
		return writer;
	}

	public final String getFilePath() {
		return filePath;
	}

	/**
	 * Returns null once dispose has cleared the resources.
	 */
	public final FontDictionary findFont(String _name) {
		return resources != null ? resources.findFont(_name) : null;
	}

	/**
	 * XORs each character with one of five keys chosen by its position modulo 5 and changes the
	 * passed array in place. It returns the interned string.
	 */
	private static String decrypt(char[] _chars) {
		for (int i = 0, l = _chars.length; l > i; i++) {
			char c = _chars[i];
			int m = i % 5;
			c ^= m == 0 ? 103 : m == 1 ? 32 : m == 2 ? 93 : m == 3 ? 88 : 77;
			_chars[i] = c;
		}
		return new String(_chars).intern();
	}

	/**
	 * A one-character string gets an extra XOR with 77 before decrypt sees it.
	 */
	private static char[] toXorChars(String _text) {
		char[] cc = _text.toCharArray();
		if (cc.length == 1)
			cc[0] ^= 77;
		return cc;
	}
}
