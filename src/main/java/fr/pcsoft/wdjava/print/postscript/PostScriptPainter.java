/*
 * Turns drawing calls into page-description operators and appends them as text to the content
 * stream of the PdfPage held in `context`. Each draw method first asks shouldApply whether the
 * style has something visible for the flags it needs. It then calls applyState to emit stroke,
 * colour, brush or font settings, builds the path with moveTo/lineTo/curveTo, and ends it with a
 * fill or stroke operator. Coordinates are shifted by the page margins and flipped vertically
 * before writing. Images are encoded to a stream and registered in the page resources, and any
 * interface method not handled here returns false or null.
 */
package fr.pcsoft.wdjava.print.postscript;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.ui.cadre.CustomBorder;
import fr.pcsoft.wdjava.ui.color.ColorSpec;
import fr.pcsoft.wdjava.ui.color.ColorUtil;
import fr.pcsoft.wdjava.ui.dessin.peintre.DashStyle;
import fr.pcsoft.wdjava.ui.dessin.peintre.DrawStyle;
import fr.pcsoft.wdjava.ui.dessin.peintre.LineCap;
import fr.pcsoft.wdjava.ui.dessin.peintre.LineJoin;
import fr.pcsoft.wdjava.ui.dessin.peintre.Painter;
import fr.pcsoft.wdjava.ui.dessin.peintre.PainterContext;
import fr.pcsoft.wdjava.ui.dessin.peintre.PaintStyle;
import fr.pcsoft.wdjava.ui.dessin.peintre.Picture;
import fr.pcsoft.wdjava.ui.dessin.peintre.StrokeStyle;

public class PostScriptPainter implements Painter
{

	private static final char NEWLINE = '\n';
	private static final char MOVE_TO_OP = 'm';
	private static final char LINE_TO_OP = 'l';
	private static final char CURVE_TO_OP = 'c';
	private static final char STROKE_OP = 'S';
	private static final char FILL_OP = 'f';
	private static final char CLOSE_STROKE_OP = 's';
	private static final char	LINE_WIDTH_OP			= 'w';
	private static final char LINE_JOIN_OP = 'j';
	private static final char LINE_CAP_OP = 'J';
	private static final String EMPTY_PREFIX = "";
	private static final String EMPTY_SUFFIX = "";
	private static final String EMPTY_INFIX = "";
	private static final String COLOR_OP_TEXT;
	private static final String TEXT_END;
	private static final String IMAGE_OP;
	private static final String POSITION_OP;
	private static final String FONT_SIZE_OP;
	private static final String RESERVED_OP;
	private static final String TEXT_SUFFIX;
	private static final String TEXT_START;
	private static final String TEXT_PREFIX;
	private static final String COLOR_OP_SHAPE;
	private static final String MATRIX_OP;
	private static final String IMAGE_PREFIX;
	private static final String FONT_PREFIX;
	private static final String	STRINGS[];

	/**
	 * Page whose content stream and resources receive all output; set by the constructor or
	 * setContext, and cleared by dispose, after which drawing needs a new setContext.
	 */
	PdfPage context			= null;

	/**
	 * Fills each operator and message constant once, when the class loads, by passing its text
	 * through toXorChars and then decryptString.
	 */
	static
	{
		String[] strings = new String[7];
		COLOR_OP_TEXT = decryptString(toXorChars(""));
		TEXT_END = decryptString(toXorChars(""));
		IMAGE_OP = decryptString(toXorChars(""));
		POSITION_OP = decryptString(toXorChars(""));
		FONT_SIZE_OP = decryptString(toXorChars(""));
		RESERVED_OP = decryptString(toXorChars(""));
		TEXT_SUFFIX = decryptString(toXorChars(""));
		TEXT_START = decryptString(toXorChars(""));
		TEXT_PREFIX = decryptString(toXorChars(""));
		COLOR_OP_SHAPE = decryptString(toXorChars(""));
		MATRIX_OP = decryptString(toXorChars(""));
		IMAGE_PREFIX = decryptString(toXorChars(""));
		FONT_PREFIX = decryptString(toXorChars(""));
		strings[0] = decryptString(toXorChars(""));
		strings[1] = decryptString(toXorChars(""));
		strings[2] = decryptString(toXorChars(""));
		strings[3] = decryptString(toXorChars(""));
		strings[4] = decryptString(toXorChars(""));
		strings[5] = decryptString(toXorChars(""));
		strings[6] = decryptString(toXorChars(""));
		STRINGS	=	strings	;
	}

	/**
	 * Every later call writes into this page, so it must not be null when drawing starts.
	 */
	public PostScriptPainter(PdfPage _pdfPage)
	{
		super();
		context = _pdfPage;
	}



	@Override
	public boolean	drawLine(double	_x1,	double	_y1,	double	_x2,	double	_y2,	DrawStyle	_drawStyle)
	{
		// Flags 3 ask for colour and stroke: the line is drawn only if the colour has non-zero
		// alpha and the stroke style exists with a non-zero width.
		if (shouldApply(3,	_drawStyle))
		{
			applyState(_drawStyle,	3);

			strokeLine(_x1,	_y1,	_x2,	_y2);

			return	true;
		}

		return	false;
	}

	/**
	 * Emits a separate move, line and stroke for each call, so consecutive lines never share one
	 * path.
	 */
	private final void strokeLine(double _x1, double _y1, double _x2, double _y2)
	{

		moveTo(_x1, _y1);
		lineTo(_x2, _y2);
		stroke();
	}

	// Flags: 1 = color, 2 = stroke style, 4 = brush, 8 = font
	@Override
	public void applyState(DrawStyle _drawStyle, int _level)
	{
		// A null style writes nothing, so the current stream state stays in force.
		if (_drawStyle == null)
			return;

		// The steps run in the order stroke style, colour, brush, font, and each writes only if
		// its bit is set in _level.
		StrokeStyle pattern = null;
		if ((_level & 2) == 2)
		{
			pattern = _drawStyle.getStrokeStyle();
			if (pattern != null)
			{
				pattern.apply();
			}
		}
		if ((_level & 1) == 1)
		{
			// When the font bit is also set, the colour is written with the text colour operator,
			// so drawText (level 9) colours glyphs rather than shapes.
			setColor(_drawStyle.getColor(), ((_level & 8) == 8));
		}
		if ((_level & 4) == 4)
		{
			PaintStyle clip = _drawStyle.getBrush();
			if (clip != null)
			{
				clip.apply();
			}
		}

		if ((_level & 8) == 8)
		{
			PsFont font = (PsFont) _drawStyle.getFont();
			if (font != null)
			{
				// The font has to be registered in the page resources under its name already; if
				// the lookup fails, no font operator is written and the previous font stays
				// active.
				FontDictionary fnt = context.getResources().findFont(font.getName());
				if (fnt != null)
				{
					context.getContentStream()	.appendString(TEXT_START).appendChar(' ').appendString(FONT_PREFIX).appendString(fnt.getResourceName()).appendChar(' ').appendFloat(font.getSize()).appendChar(' ')
							.appendString(FONT_SIZE_OP).appendChar(' ').appendString(TEXT_END).appendChar(NEWLINE);
				}
			}
		}
	}

	@Override
	public boolean	drawText(double	_x,	double	_y,	String	_text,	boolean	_flag,	DrawStyle	_drawStyle,	int[]	_values)
	{
		// Nine means colour plus font, so text needs a visible colour and a non-null font, and the
		// PsFont cast below relies on that check.
		if (shouldApply(9,	_drawStyle))
		{
			applyState(_drawStyle,	9);
			PsFont font = (PsFont) _drawStyle.getFont();
			drawTextLine(_text, _x, _y, font.getOrientation());
			if (font.isUnderline() || font.isStrikeThrough())
			{
				// Stroke style is replaced on the caller's DrawStyle with the font's line
				// thickness, so the decoration lines pass drawLine's stroke check; the caller sees
				// the changed style afterwards.
				_drawStyle.setStrokeStyle(font.getLineThickness(), LineCap.BUTT, DashStyle.CONTINUOUS, LineJoin.MITER, 10.0F, this);
				double textWidth = font.measureWidth(_text);
				double endX = _x + textWidth;
				double orientation = font.getOrientation();
				double startX;
				double startY;
				if (font.isUnderline())
				{
					double endY;
					// Rotated text shifts the underline perpendicular to the baseline. At 90
					// degrees (sin 1, cos 0) with position 2 and width 50, the line runs from
					// (_x+2, _y) to (_x+2, _y-50).
					if (orientation != 0.0)
					{
						double angle = orientation * Math.PI / 180.0;
						double offsetX = font.getUnderlinePosition() * Math.sin(angle);
						endX = _x + Math.cos(angle) * textWidth + offsetX;
						startY = _y + font.getUnderlinePosition() * Math.cos(angle);
						endY = _y - Math.sin(angle) * textWidth + font.getUnderlinePosition() * Math.cos(angle);
						startX = _x + offsetX;
					}
					else
					{
						// Horizontal case, for example _y = 100 with underline position 2, puts a
						// flat line at y 102 from _x to _x + width.
						endY = _y + font.getUnderlinePosition();
						startX = _x;
						startY = endY;
					}
					drawLine(startX, startY, endX, endY, _drawStyle);
				}
				else
				{
					// With no underline, startX still has to be set, because the horizontal
					// strike-through branch reuses it.
					startX = _x;
				}
				if (font.isStrikeThrough())
				{
					double endY;
					double strikeY;
					if (orientation != 0.0)
					{
						double angle = orientation * Math.PI / 180.0;
						double offsetX = font.getHeight() / 4.0 * Math.sin(angle);
						endX = _x + Math.cos(angle) * textWidth - offsetX;
						double offsetY = font.getHeight() / 4.0 * Math.cos(angle);
						endY = _y - textWidth * Math.sin(angle) - offsetY;
						startX = _x - offsetX;
						strikeY = _y - offsetY;
					}
					else
					{
						// Strike-through sits a quarter of the font height above the baseline;
						// with height 12 and _y = 100 it is drawn at y 97.
						strikeY = _y - font.getHeight() / 4.0;
						endY = strikeY;
					}
					drawLine(startX, strikeY, endX, endY, _drawStyle);
				}
			}
			return	true;
		}
		return	false;
	}

	private final void drawTextLine(String _textLine, double _x, double _y, double _orientation)
	{
		if (StringUtils.isNullOrEmpty(_textLine))
			return;

		PdfTextStream content = context.getContentStream();
		double transformationMatrix[] = null;
		// Only rotated text gets the extra opening and closing markers, which wrap the text block
		// that sets a full matrix.
		if (_orientation != 0.0)
		{
			content.appendString(EMPTY_PREFIX).appendChar(NEWLINE);

		}
		content.appendString(TEXT_START).appendChar(' ');

		if (_orientation != 0.0)
		{
			// Angles are folded into 0..360: -90 becomes 270, and -360 gives -0.0 + 360 = 360,
			// which takes the identity branch.
			if (_orientation < 0)
				_orientation = _orientation % 360 + 360;
			if (_orientation > 360)
				_orientation = _orientation % 360;

			// Exact multiples of 90 use fixed matrices, so sin and cos rounding cannot leave
			// values such as 6e-17 in the output.
			if (_orientation == 0.0)
			{
				transformationMatrix = new double[]{1.0, 0.0, 0.0, 1.0};
			}
			else if (_orientation == 90.0)
			{
				transformationMatrix = new double[]{0.0, 1.0, -1.0, 0.0};
			}
			else if (_orientation == 180.0)
			{
				transformationMatrix = new double[]{-1.0, 0.0, 0.0, -1.0};
			}
			else if (_orientation == 270)
			{
				transformationMatrix = new double[]{0.0, -1.0, 1.0, 0.0};
			}
			else if (_orientation == 360.0)
			{
				transformationMatrix = new double[]{1.0, 0.0, 0.0, 1.0};

			}
			else
			{
				double dOrientation = Math.PI / 180 * _orientation;
				double sin = Math.sin(dOrientation);
				double cos = Math.cos(dOrientation);
				// Matrix order is a, b, c, d followed by the page position; at 30 degrees this
				// writes 0.866 0.5 -0.5 0.866.
				transformationMatrix = new double[]{cos, sin, -sin, cos};
			}

			content	.appendDouble(transformationMatrix[0]).appendChar(' ').appendDouble(transformationMatrix[1]).appendChar(' ').appendDouble(transformationMatrix[2]).appendChar(' ')
					.appendDouble(transformationMatrix[3]).appendChar(' ').appendDouble(toPrintX(_x)).appendChar(' ').appendDouble(toPrintY(_y)).appendChar(' ').appendString(MATRIX_OP);
		}
		else
		{
			// Unrotated text only sets a position, converted with the same margin and flip as
			// paths.
			content.appendDouble(toPrintX(_x)).appendChar(' ').appendDouble(toPrintY(_y)).appendChar(' ').appendString(POSITION_OP);
		}
		content.appendChar(' ').appendString(TEXT_PREFIX);
		char currentChar;
		for (int i = 0, length = _textLine.length(); i < length; i++)
		{
			currentChar = _textLine.charAt(i);
			switch (currentChar)
			{
				case '\t':
				{
					// Tabs do not reach the output as a raw tab character; STRINGS[6] is written
					// in their place.
					content.appendString(STRINGS[6]);
					break;
				}
				case '\\':
				case '(':
				case ')':
				{
					// No break follows, on purpose: the backslash escape is written first and then
					// the character itself passes through the default branch.
					content.appendChar('\\');
				}
				default:
				{
					// Characters are mapped to the code page, and any that cannot be mapped
					// (negative result) come out as '?'.
					int charValue = StringUtils.toCodePage(currentChar);
					content.appendChar(charValue >= 0 ? (char) charValue : '?');
				}
			}
		}
		content.appendString(TEXT_SUFFIX).appendChar(' ').appendString(TEXT_END).appendChar(NEWLINE);

		if (_orientation != 0.0)
		{
			content.appendString(EMPTY_SUFFIX).appendChar(NEWLINE);
		}
	}

	/**
	 * Each channel from ColorUtil is divided by 255, so 255 becomes 1.0 and 128 about 0.502; _text
	 * picks the text or shape colour operator.
	 */
	public final void setColor(int _rgb, boolean _text)
	{
		double red = ColorUtil.getRed(_rgb) / 255d;
		double green = ColorUtil.getGreen(_rgb) / 255f;
		double blue = ColorUtil.getBlue(_rgb) / 255f;


		context.getContentStream()	.appendDouble(red).appendChar(' ').appendDouble(green).appendChar(' ').appendDouble(blue).appendChar(' ')
				.appendString(_text ? COLOR_OP_TEXT : COLOR_OP_SHAPE).appendChar(NEWLINE);
	}

	/**
	 * Flag bits match applyState's, and one failing requested check is enough for the method to
	 * return false, so nothing is written. Example: flags 4 with a transparent brush return false
	 * at once.
	 */
	private boolean shouldApply(int _drawActions, DrawStyle _drawStyle)
	{
		if ((_drawActions & 2) == 2)
		{
			if (_drawStyle.getStrokeStyle() == null || _drawStyle.getStrokeStyle().getWidth() == 0.0)
				return false;

		}

		if ((_drawActions & 1) == 1)
		{
			if ((ColorUtil.getAlpha(_drawStyle.getColor()) == 0))
			{
				return false;
			}
		}

		if ((_drawActions & 4) == 4)
		{
			if (_drawStyle.getBrush() == null || _drawStyle.getBrush().isTransparent())
			{
				return false;
			}
		}

		if ((_drawActions & 8) == 8)
		{
			if (_drawStyle.getFont() == null)
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Each path command converts its point with toPrintX/toPrintY, so callers pass coordinates
	 * relative to the margins, with y growing downward.
	 */
	public void moveTo(double	_x1,	double	_y1)
	{
		context.getContentStream()	.appendDouble(toPrintX(_x1)).appendChar(' ').appendDouble(toPrintY(_y1)).appendChar(' ').appendChar(MOVE_TO_OP)
										.appendChar(NEWLINE);
	}

	/**
	 * Only four corners are emitted; closeStroke closes the path back to the start to draw the
	 * fourth side, and fill paints the enclosed area.
	 */
	private final void rectPathFilled(double _x, double _y, double	_width,	double	_height,	boolean	filled)
	{
		moveTo(_x, _y);
		lineTo(_width + _x, _y);
		lineTo(_width + _x, _y + _height);
		lineTo(_x, _y + _height);

		if (filled)
			fill();
		else
			closeStroke();
	}

	public void stroke()
	{
		context.getContentStream().appendChar(STROKE_OP).appendChar(NEWLINE);
	}

	public void lineTo(double _x, double	_y)
	{
		context.getContentStream()	.appendDouble(toPrintX(_x)).appendChar(' ').appendDouble(toPrintY(_y)).appendChar(' ').appendChar(LINE_TO_OP)
										.appendChar(NEWLINE);
	}

	public void fill()
	{
		context.getContentStream().appendChar(FILL_OP).appendChar(NEWLINE);
	}


	/**
	 * Adds the left margin; with a margin of 20, x 0 is written as 20.
	 */
	private final double toPrintX(double _x)
	{
		return context.getMarginLeft() + _x;
	}


	/**
	 * Flips y to measure from the page bottom: page height 842, top margin 20 and y 100 give 842 -
	 * 120 = 722.
	 */
	private final double toPrintY(double _y)
	{
		return context.getPageHeight() - (context.getMarginTop() + _y);
	}

	public void closeStroke()
	{
		context.getContentStream().appendChar(CLOSE_STROKE_OP).appendChar(NEWLINE);
	}

	public void curveTo(double	_x1,	double	_y1, double	 _x2,	double	_y2, double	 _x3,	double	_y3)
	{
		context.getContentStream()	.appendDouble(toPrintX(_x1)).appendChar(' ').appendDouble(toPrintY(_y1)).appendChar(' ').appendDouble(toPrintX(_x2)).appendChar(' ')
										.appendDouble(toPrintY(_y2)).appendChar(' ').appendDouble(toPrintX(_x3)).appendChar(' ').appendDouble(toPrintY(_y3)).appendChar(' ')
										.appendChar(CURVE_TO_OP).appendChar(NEWLINE);
	}

	@Override
	public StrokeStyle createStrokeStyle(double _thick,	DashStyle _dashType,	LineCap	_cap,	LineJoin _join,	float	_miterLimit)
	{
		// Invisible dashes produce no stroke object; shouldApply then treats the style as having
		// nothing to stroke.
		if (_dashType == DashStyle.INVISIBLE)
			return null;
		return new	PsStroke(this, _thick, _dashType, _cap, _join);
	}


	@Override
	public void drawBorder(CustomBorder _customBorder, int _indentWidth, int _indentHeight, int _indentXLeft, int _indentYTop)
	{}

	@Override
	public void	setContext(	PainterContext _page)
	{
		context	=	(PdfPage)	_page	;
	}

	@Override
	public void	setAntialias( boolean	_antialias)
	{}

	@Override
	public	PainterContext	getContext()
	{
		return	context	;
	}

	@Override
	public boolean	drawRectangle(double	_x,	double	_y,	double	_width,	double	_height,	DrawStyle	_drawStyle)
	{
		boolean	result	=	false ;
		if (shouldApply(4,	_drawStyle))
		{
			// The fill goes out before the outline, so the stroke is painted on top of it; result
			// is true if either pass drew.
			applyState(_drawStyle,	4);
			rectPathFilled(_x,	_y,	_width,	_height,	true );
			result	=	true ;
		}

		if (shouldApply(3,	_drawStyle))
		{
			applyState(_drawStyle,	3);
			rectPathFilled(_x,	_y,	_width,	_height,	false );
			result	=	true ;
		}
		return	result ;
	}

	@Override
	public boolean	drawEllipse(double	_x,	double	_y,	double	_width,	double	_height,	DrawStyle	_drawStyle)
	{
		boolean	result	=	false ;
		if (shouldApply(4,	_drawStyle))
		{
			applyState(_drawStyle,	4);
			ellipsePath(_x,	_y,	_width,	_height,	true );
			result	=	true ;
		}

		if (shouldApply(3,	_drawStyle))
		{
			applyState(_drawStyle,	3);
			ellipsePath(_x,	_y,	_width,	_height,	false );
			result	=	true ;
		}
		return	result ;
	}

	private final void ellipsePath(double _x, double _y, double _widthparam, double _heightparam, boolean _filled)
	{
		// Thirteen points hold the start plus four cubic segments of three points each, which the
		// loop below reads at i = 1, 4, 7 and 10.
		double x[] = new double[13];
		double y[] = new double[13];
		ellipseControlPoints(_x, _y, _widthparam, _heightparam, x, y);

		moveTo(x[0], y[0]);
		for (int i = 1, count = x.length; i < count; i += 3)
		{
			curveTo(x[i], y[i], x[i + 1], y[i + 1], x[i + 2], y[i + 2]);
		}

		if (_filled)
			fill();
		else
			closeStroke();
	}

	// Four Bezier quarter arcs starting at the left middle point of the bounding box
	private final void ellipseControlPoints(double _x, double _y, double _width, double _height, double[] _xs, double[] _ys)
	{
		// Factor 0.2761423749154 is half of 4(sqrt2-1)/3 ≈ 0.5523, the quarter-circle cubic
		// factor, applied to the half-width and half-height.
		double offsetX = _width * 0.2761423749154;
		double offsetY = 0.2761423749154 * _height;
		double centerX = _x + _width / 2.0;
		double centerY = _y + _height / 2.0;
		// Path runs from the left middle (x, cy) to the top middle, the right middle, the bottom
		// middle and back. With x 0, y 0, width 100, height 50: offsets 27.61 and 13.81, centre
		// (50, 25), first curve (0,11.19) (22.39,0) (50,0).
		_xs[12] = _x;
		_xs[11] = _x;
		_xs[1] = _x;
		_xs[0] = _x;
		double right = _x + _width;
		_xs[7] = right;
		_xs[6] = right;
		_xs[5] = right;
		_xs[2] = _xs[10] = centerX - offsetX;
		_xs[4] = _xs[8] = offsetX + centerX;
		_xs[9] = centerX;
		_xs[3] = centerX;
		_ys[4] = _y;
		_ys[3] = _y;
		_ys[2] = _y;
		double bottom = _y + _height;
		_ys[10] = bottom;
		_ys[9] = bottom;
		_ys[8] = bottom;
		_ys[7] = _ys[11] = centerY + offsetY;
		_ys[1] = _ys[5] = centerY - offsetY;
		_ys[6] = centerY;
		_ys[12] = centerY;
		_ys[0] = centerY;
	}

	@Override
	public boolean	drawRoundRectangle(double	_x,	double	_y,	double	_width,	double	_height, double	_arcWidth,	double	_arcHeight, DrawStyle	_drawStyle)
	{
		boolean	result	=	false ;
		if (shouldApply(4,	_drawStyle))
		{
			applyState(_drawStyle,	4);

			roundRectPath(_x,	_y,	_width,	_height,	_arcWidth,	_arcHeight,	true );
			result	=	true ;
		}
		if (shouldApply(3,	_drawStyle))
		{
			applyState(_drawStyle,	3);
			roundRectPath(_x,	_y,	_width,	_height,	_arcWidth,	_arcHeight,	false );
			result	=	true ;
		}
		return	result ;
	}

	// Straight edges joined by one Bezier curve per corner
	private final void roundRectPath(double _x, double _y, double _width, double _height, double _arcWidth, double _arcHeight, boolean _filled)
	{
		// Starts on the top edge, just past the top-left corner, then goes clockwise in page
		// terms: top edge, top-right corner, right edge, and so on. With x 0, width 100, arc 10
		// the top edge runs from 10 to 90, with its corner control at 95.52.
		double leftArcEnd = _x + _arcWidth;
		moveTo(leftArcEnd, _y);
		double right = _x + _width;
		double rightArcStart = right - _arcWidth;
		lineTo(rightArcStart, _y);
		// Each corner curve puts its control points 0.4477 times the arc size in from the corner
		// along each edge.
		double controlX = _arcWidth * 0.44769999384880066;
		double rightControlX = right - controlX;
		double controlY = _arcHeight * 0.44769999384880066;
		double topControlY = _y + controlY;
		double topArcEnd = _y + _arcHeight;
		curveTo(rightControlX, _y, right, topControlY, right, topArcEnd);
		double bottom = _y + _height;
		double bottomArcStart = bottom - _arcHeight;
		lineTo(right, bottomArcStart);
		double bottomControlY = bottom - controlY;
		curveTo(right, bottomControlY, rightControlX, bottom, rightArcStart, bottom);
		lineTo(leftArcEnd, bottom);
		double leftControlX = _x + controlX;
		curveTo(leftControlX, bottom, _x, bottomControlY, _x, bottomArcStart);
		lineTo(_x, topArcEnd);
		curveTo(_x, topControlY, leftControlX, _y, leftArcEnd, _y);
		if (_filled)
			fill();
		else
			closeStroke();
	}

	@Override
	public boolean	drawImage(Picture	_picture,	double	_x,	double	_y,	double	_width,	double	_height)
	{
		File		imageTmpFile	=	null ;
		InputStream	isImage		=	null ;
		try
		{
			try
			{
				// Encoding happens with the current background colour applied to the picture; the
				// temporary file is written first and then reopened as the input stream.
				_picture.setBackgroundColor(ColorSpec.getBackgroundColor());
				imageTmpFile	=	FileUtils.createTempFile(STRINGS[2],	STRINGS[5],	(File) null );
				_picture.saveToFile(imageTmpFile.getPath(),	100,	0,	STRINGS[1]);
				isImage	=	new	FileInputStream(imageTmpFile);
			}
			catch (Exception ex)
			{
				DebugLog.error(STRINGS[4],	ex);
				isImage	=	null ;
			}
			// Without a temporary file on disk, the image is encoded in memory
			if (imageTmpFile	==	null	||	!imageTmpFile.exists())
			{
				try
				{
					byte[]	imageBytes	=	_picture.toByteArray(100,	0,	STRINGS[1]);
					isImage	=	new	ByteArrayInputStream(imageBytes);
				}
				catch (Exception ex)
				{
					DebugLog.error(STRINGS[0],	ex);
				}
			}

			if (isImage	!=	null	)
			{
				// StreamWriter receives the picture's pixel size and the stream's available()
				// count. The finally block still runs after this return.
				return	writeImage(new	StreamWriter(isImage,	_picture.getWidth(),	_picture.getHeight(),	isImage.available()),	_x, _y, _width,	_height);
			}
		}
		catch (Exception ex)
		{
			DebugLog.error(STRINGS[3],	ex);
		}
		finally
		{
			// The stream is closed before the file is deleted, so the file is no longer open when
			// the delete runs; close errors are ignored.
			try	{	if (isImage	!=	null	)isImage.close();	}	catch	(IOException	x)	{	{} }
			try	{	if (imageTmpFile	!=	null	&&	imageTmpFile.exists())imageTmpFile.delete();	}
			catch	(Exception	ex)	{	throw	ex;	}
		}
		// Reached when neither encoding produced a stream or an exception was logged.
		return	false ;
	}

	/**
	 * Registers the image in the page resources first, since its resource name is written into the
	 * drawing command.
	 */
	public boolean writeImage(StreamWriter _streamwriter, double _x, double _y, double _width, double _height) throws	PrintException {
		context.getResources().addImage(_streamwriter);
		// Matrix scales the image to _width by _height and moves it to its lower-left corner. That
		// is why y is _y + _height: with y 100, height 50, page 842 and top margin 20 it is 842 -
		// 170 = 672.
		context.getContentStream()	.appendString(EMPTY_PREFIX).appendChar(NEWLINE).appendDouble(_width).appendChar(' ').appendInt(0).appendChar(' ').appendInt(0).appendChar(' ')
										.appendDouble(_height).appendChar(' ').appendDouble(toPrintX(_x)).appendChar(' ').appendDouble(toPrintY(_y + _height)).appendChar(' ')
										.appendString(MATRIX_OP).appendChar(NEWLINE).appendString(IMAGE_PREFIX)
										.appendString(_streamwriter	.getResourceName()).appendChar(' ').appendString(IMAGE_OP).appendChar(NEWLINE).appendString(EMPTY_INFIX)
										.appendChar(NEWLINE);
		return	true;
	}


	@Override
	public	void	dispose()
	{
		context	=	null ;
	}

	/**
	 * Brush depends only on the colour; _flags is not passed to PsPaint.
	 */
	@Override
	public PaintStyle createBrush( int _color, int _flags)
	{
		return	new	PsPaint(this, _color);
	}


	/**
	 * Each character is XORed with a key chosen by its position modulo 5 (52, 119, 84, 23, then
	 * 37). The result is interned, so equal strings share one instance.
	 */
	private	static	String decryptString(char[] _data)
	{
		int l = _data.length;
		char c;
		for (int i = 0	; l	>	i	; i++)
		{
			c = _data[i];
			switch(i	%	5){
				case 0:
					c ^= 52;
					break;
				case 1:
					c ^= 119;
					break;
				case 2:
					c ^= 84;
					break;
				case 3:
					c ^= 23;
					break;
				default:
					c ^= 37;
					break;
			}
			_data[i] = c;
		}
		return new String(_data).intern();
	}

	/**
	 * A one-character input is XORed with 37 here and with 52 in decryptString, so the net mask is
	 * 52 ^ 37 = 17; longer inputs are passed through unchanged.
	 */
	private	static	char[] toXorChars(String	_text)
	{
		char[]	chars = _text.toCharArray();
		if(chars.length == 1)
			chars[0]^= 37;
		return	chars;
	}


	/**
	 * From here on, gradients, markers, outlines, patterns, points, polylines and clip regions
	 * produce nothing: they return null or false, and callers must handle that.
	 */
	@Override
	public PaintStyle createGradientBrush(double _x1, double _y1, int _color1, double _x2, double _y2, int _color2) {
		return null;
	}


	@Override
	public boolean drawMarker(Picture _picture, double _x) {
		return false;
	}


	@Override
	public boolean drawOutline(Picture _picture, double _x, double _y, double _x2, double _y2) {
		return false;
	}


	@Override
	public boolean drawPattern(double _x, double _y, double _x2, double _y2, int flags, int _id, int _level, DrawStyle _drawStyle) {
		return false;
	}


	@Override
	public boolean drawPoint(double _x, double _y, DrawStyle _drawStyle) {
		return false;
	}


	@Override
	public boolean drawPolyline(double[] points, boolean flags, DrawStyle _drawStyle) {
		return false;
	}


	@Override
	public StrokeStyle createPattern(int _id) {
		return null;
	}


	@Override
	public PaintStyle createClipRegion(int _id, int _level) {
		return null;
	}


	/**
	 * Returns itself, because this class is already the Painter.
	 */
	@Override
	public Painter asPainter() {
		return this;
	}

	/**
	 * Render hints, pattern parameters and line properties are not stored; false tells the caller
	 * the setting was not applied.
	 */
	@Override
	public boolean setRenderHint(int zoneName,int hintLevel,int flags,int hint) {
		return false;
	}

	@Override
	public void setStrokeEnabled(boolean entry) {
	}

	@Override
	public boolean setPatternParam(int bufferType,int bidiLevel,int narrowBuffer) {
		return false;
	}

	@Override
	public boolean setLineProperty(int zoneName,double hintLevel) {
		return false;
	}

	/**
	 * Reports no clipping and a non-empty surface whatever has been drawn, and isSupported answers
	 * false for every key.
	 */
	@Override
	public boolean isClipped() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public boolean isSupported(int key) {
	  return false;
	}


}
