/*
 * Describes a font for this output by scaling metrics stored in thousandths of an em to the
 * current point size. Style is a bit set: bold and italic come from the standard-font style table
 * or from setStyle, and underline and strike-through come only from the constructor flags or from
 * setStyle. measureWidth sums glyph widths, and wrapText uses it to break text greedily into lines
 * no wider than a given width. Equality depends only on the font name.
 */
package fr.pcsoft.wdjava.print.postscript;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.font.FontDescriptor;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class PsFont implements FontDescriptor {

	/**
	 * Entry 0 gives the tokenizer delimiters in wrapText, and entry 1 is the prefix used by
	 * toString.
	 */
	private static final String[] TEXTS =
		{
			decrypt( toXorChars( "" ) ),
			decrypt( toXorChars( "" ) ),
	};

	/**
	 * Every metric getter multiplies a font unit by size / 1000.
	 */
	private static final int UNITS_PER_EM = 1000;
	// style bits: 1 bold, 2 italic, 4 underline, 8 strike-through
	protected int style = 0;
	/**
	 * Point size, kept as an int: a size of 10.7 is stored as 10.
	 */
	protected int size = 12;
	/**
	 * Stored and returned only; measureWidth does not apply it.
	 */
	private double tracking = 0;
	private FontBase metrics;

	/**
	 * Style codes 1 to 3 set bold, 4 to 6 set bold and italic, and 7 to 9 set italic. Any other
	 * code, or metrics that are not a PdfFont, leaves the style at zero.
	 */
	PsFont(FontBase metrics) {
		this.metrics = metrics;
		if (this.metrics instanceof PdfFont) {
			switch (StandardFontMaps.styleMap[((PdfFont) this.metrics).getStandardFont().ordinal()]) {
				case 1:
				case 2:
				case 3:
					style |= 1;
					break;
				case 4:
				case 5:
				case 6:
					style |= 1;
					style |= 2;
					break;
				case 7:
				case 8:
				case 9:
					style |= 2;
					break;
				default:
					break;
			}
		}
	}

	PsFont(String _name, float _size, boolean _bold, boolean _italic, boolean _underline, boolean _strike, int _tracking) {
		this(PdfFont.resolve(_name, _bold, _italic, StandardFont.HELVETICA));
		if (_underline) {
			style |= 4;
		}
		if (_strike) {
			style |= 8;
		}
		size = (int) _size;
		tracking = _tracking;
	}

	public FontBase getMetrics() {
		return metrics;
	}

	@Override
	public String getName() {
		return metrics.getName();
	}

	@Override
	public boolean isDynamic() {
		return false;
	}

	@Override
	public boolean isBold() {
		return (style & 1) == 1;
	}

	@Override
	public boolean isItalic() {
		return (style & 2) == 2;
	}

	@Override
	public boolean isUnderline() {
		return (style & 4) == 4;
	}

	@Override
	public boolean isStrikeThrough() {
		return (style & 8) == 8;
	}

	public void release() {
		// Do nothing
	}

	@Override
	public int getSize() {
		return size;
	}

	/**
	 * Example: an ascent of 700 at size 12 gives 700 × 12 / 1000 = 8.4 points.
	 */
	public final double getAscent() {
		return metrics.getAscent() * (float) size / (double) UNITS_PER_EM;
	}

	/**
	 * Negates the scaled baseline value and adds half the scaled height.
	 */
	public final double getBaseline() {
		return metrics.baseline * size / -(float) UNITS_PER_EM + (getHeight() / 2);
	}

	public final double getDescent() {
		return metrics.getDescent() * (float) size / (double) UNITS_PER_EM;
	}

	public final double getHeight() {
		return metrics.height * size / (float) UNITS_PER_EM;
	}

	/**
	 * A negative descent adds to the result: ascent 8.4 and descent -2.4 give 10.8.
	 */
	public final double getLineHeight() {
		return getAscent() - getDescent();
	}

	public final double getTracking() {
		return tracking;
	}

	@Override
	public final int getStyle() {
		return style;
	}


	/**
	 * @return l'angle du texte en degrés : les polices standard s'écrivent horizontalement.
	 */
	public final double getOrientation() {
		return 0.0;
	}

	/**
	 * @return l'épaisseur du trait de soulignement, en points.
	 */
	public final double getLineThickness() {
		return metrics.getUnderlineThickness() * size / (double) UNITS_PER_EM;
	}

	/**
	 * @return la distance du soulignement sous la ligne de base, en points.
	 */
	public final double getUnderlinePosition() {
		// Negated, so a metric below the baseline becomes a positive distance.
		return -metrics.getUnderlinePosition() * size / (double) UNITS_PER_EM;
	}

	public final void setSize(float _size) {
		size = (int) _size;
	}

	/**
	 * Only bits 1 and 2 choose new metrics, resolved by name. Bits 4 and 8 are kept in style only,
	 * and an unchanged style returns at once.
	 */
	public final void setStyle(int _style) {
		if (style == _style)
			return;
		if (metrics instanceof PdfFont) {
			metrics = PdfFont.resolve(getName(), (_style & 1) == 1, (_style & 2) == 2, null);
		}
		style = _style;
	}

	/**
	 * Null or empty text gives an empty list. Each line ends when the next token would exceed
	 * _maxWidth. Example with width 50: "hello" (30) fits, " " (5) brings the line to 35, and
	 * "world" (30) would make 65, so "hello " is emitted and "world" starts the next line.
	 */
	public List<String> wrapText(String _text, double _maxWidth) {
		LinkedList<String> lines = new LinkedList<String>();
		if (StringUtils.isNullOrEmpty(_text))
			return lines;
		StringBuilder sb = new StringBuilder((int) (_maxWidth / measureWidth("")));
		// The final true returns delimiters as tokens, so spaces and newlines are measured or
		// handled like words.
		StringTokenizer st = new StringTokenizer(_text, TEXTS[0], true);
		String s;
		boolean newParagraph = true;
		double lineWidth = 0.0d;
		double wordWidth;
		while (st.hasMoreTokens()) {
			s = st.nextToken();
			// A newline emits the current line, even an empty one, and starts a new paragraph. A
			// final newline adds no extra empty line.
			if (s.length() == 1 && s.charAt(0) == '\n') {
				lines.add(trimLeadingSpace(sb.toString(), newParagraph));
				sb.setLength(0);
				newParagraph = true;
				lineWidth = 0.0d;
				continue;
			}
			wordWidth = measureWidth(s);
			if ((lineWidth + wordWidth) <= _maxWidth) {
				sb.append(s);
				lineWidth += wordWidth;
			} else {
				if (wordWidth > _maxWidth) {
					// word wider than a line: split it character by character
					if (sb.length() > 0) {
						lines.add(trimLeadingSpace(sb.toString(), newParagraph));
						sb.setLength(0);
						newParagraph = false;
						lineWidth = 0.0d;
					}
					int l = s.length();
					char ch;
					// Widths accumulate per character. The character that overflows starts the
					// next line, so a single character wider than the limit still gets a line of
					// its own.
					for (int i = 0; i < l; ++i) {
						ch = s.charAt(i);
						wordWidth = measureWidth(String.valueOf(ch));
						lineWidth += wordWidth;
						if (lineWidth <= _maxWidth) {
							sb.append(ch);
						} else {
							lines.add(trimLeadingSpace(sb.toString(), newParagraph));
							sb.setLength(0);
							newParagraph = false;
							sb.append(ch);
							lineWidth = wordWidth;
						}
					}

				} else {
					// Lines that are flushed here continue a paragraph, so trimLeadingSpace strips
					// the space token they begin with.
					if (sb.length() > 0) {
						lines.add(trimLeadingSpace(sb.toString(), newParagraph));
						sb.setLength(0);
						newParagraph = false;
					}
					sb.append(s);
					lineWidth = wordWidth;
				}
			}
		}
		if (sb.length() > 0) {
			lines.add(trimLeadingSpace(sb.toString(), newParagraph));
		}
		return lines;
	}

	/**
	 * Without PdfFont metrics every text measures 0. Example: three glyphs of width 500 at size 10
	 * give 1500 × 10 / 1000 = 15.
	 */
	public double measureWidth(String _text) {
		if (StringUtils.isNullOrEmpty(_text))
			return 0.0d;
		double width = 0.0d;
		boolean hasMetrics = hasGlyphMetrics();
		char c;
		for (int i = 0, l = _text.length(); i < l; ++i) {
			c = _text.charAt(i);
			if (hasMetrics) {
				width += metrics.getCharWidth(c);
			}
		}
		return width * size / (double) UNITS_PER_EM;
	}

	private final boolean hasGlyphMetrics() {
		return metrics instanceof PdfFont;
	}

	/**
	 * Removes only one leading space, and only on lines that do not start a paragraph.
	 */
	private final String trimLeadingSpace(String _textLine, boolean _paragraphStart) {
		if ((!_paragraphStart) && _textLine.length() > 0 && _textLine.charAt(0) == ' ')
			return _textLine.substring(1);
		return _textLine;
	}

	/**
	 * Compares names ignoring case and ignores size and style; hashCode lowercases the name to
	 * stay consistent with this.
	 */
	@Override
	public boolean equals(Object _obj) {
		if (_obj == null || !(_obj instanceof PsFont))
			return false;
		return getName().equalsIgnoreCase(((PsFont) _obj).getName());
	}

	@Override
	public int hashCode() {
		return getName().toLowerCase().hashCode();
	}

	@Override
	public String toString() {
		return TEXTS[1] + getName() + "";
	}

	private static String decrypt(char[] _chars) {
		for (int i = 0, l = _chars.length; l > i; i++) {
			char c = _chars[i];
			int m = i % 5;
			c ^= m == 0 ? 15 : m == 1 ? 126 : m == 2 ? 86 : m == 3 ? 50 : 123;
			_chars[i] = c;
		}
		return new String(_chars).intern();
	}

	private static char[] toXorChars(String _text) {
		char[] cc = _text.toCharArray();
		if (cc.length == 1)
			cc[0] ^= 123;
		return cc;
	}
}
