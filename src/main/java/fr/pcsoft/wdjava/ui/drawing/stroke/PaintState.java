package fr.pcsoft.wdjava.ui.drawing.stroke;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.Iterator;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class PaintState implements Cloneable
{
	private static final String[] STRINGS
	= {
			decodeString(prepareChars("")),
			decodeString(prepareChars("")),
			decodeString(prepareChars("")),
			decodeString(prepareChars("")),
			decodeString(prepareChars("")),
			decodeString(prepareChars(""))
	};

	public Paint	fill			= null;
	public Paint	stroke			= null;

	public boolean	hasStroke		= false;
	public boolean	hasFill			= false;

	public SvgStyle props			= null;

	public RectF	clipBounds		= null;
	public RectF	bounds			= null;

	final Renderer	renderer				;

	public PaintState(Renderer renderer)
	{
		fill = null;
		hasFill = false;
		stroke = null;
		hasStroke = false;
		this.renderer = renderer;
		reset();
	}

	private void applyColor(boolean isFill, PaintValue paintValue)
	{
		if (paintValue == PaintValue.currentColor)
		{
			paintValue = props.color;
		}
		if (paintValue instanceof ColorValue)
		{
			final Paint paint;
			final int color = Renderer.applyOpacity(
			((ColorValue) paintValue).getValue(),
			isFill ? props.fillOpacity : props.strokeOpacity
			);
			if (isFill)
			{
				paint = fill;
			}
			else
			{
				paint = stroke;
			}
			paint.setColor(color);
		}
	}

	final void applyStyle(SvgStyle style)
	{
		int dashCount;
		float dashTotal;
		float textSize;

		if (style.hasFlag(SvgStyle.DIRTY_COLOR))
		{
			props.color = style.color;
		}
		if (style.hasFlag(SvgStyle.DIRTY_OPACITY))
		{
			props.opacity = style.opacity;
			props.fillOpacity = style.opacity;
			props.strokeOpacity = style.opacity;
		}
		if (style.hasFlag(SvgStyle.DIRTY_FILL_PAINT))
		{
			props.fillPaint = style.fillPaint;
			this.hasFill = !(style.fillPaint == null);
		}
		if (style.hasFlag(SvgStyle.DIRTY_FILL_OPACITY))
		{
			props.fillOpacity = style.fillOpacity;
		}
		if (style.hasFlag(3075L))
		{
			applyColor(true, props.fillPaint);
		}
		if (style.hasFlag(SvgStyle.DIRTY_STROKE_PAINT))
		{
			props.strokePaint = style.strokePaint;
			this.hasStroke = !(style.strokePaint == null);
		}
		if (style.hasFlag(SvgStyle.DIRTY_STROKE_OPACITY))
		{
			props.strokeOpacity = style.strokeOpacity;
		}
		if (style.hasFlag(3084L))
		{
			applyColor(false, props.strokePaint);
		}
		if (style.hasFlag(SvgStyle.DIRTY_STROKE_WIDTH))
		{
			props.strokeWidth = style.strokeWidth;
			stroke.setStrokeWidth(renderer.toPixels(style.strokeWidth));
		}
		if (style.hasFlag(SvgStyle.DIRTY_CAP))
		{
			props.cap = style.cap;
			switch (StrokeEnumMaps.capMap[style.cap.ordinal()])
			{
			case 1:
				stroke.setStrokeCap(Paint.Cap.BUTT);
				break;
			case 2:
				stroke.setStrokeCap(Paint.Cap.ROUND);
				break;
			case 3:
				stroke.setStrokeCap(Paint.Cap.SQUARE);
				break;
			}
		}
		if (style.hasFlag(SvgStyle.DIRTY_JOIN))
		{
			props.join = style.join;
			switch (StrokeEnumMaps.joinMap[style.join.ordinal()])
			{
			case 1:
				stroke.setStrokeJoin(Paint.Join.MITER);
				break;
			case 2:
				stroke.setStrokeJoin(Paint.Join.ROUND);
				break;
			case 3:
				stroke.setStrokeJoin(Paint.Join.BEVEL);
				break;
			}
		}
		if (style.hasFlag(SvgStyle.DIRTY_MITER_LIMIT))
		{
			props.miterLimit = style.miterLimit;
			stroke.setStrokeMiter(style.miterLimit);
		}
		if (style.hasFlag(SvgStyle.DIRTY_DASH_ARRAY))
		{
			props.dashArray = style.dashArray;
		}
		if (style.hasFlag(SvgStyle.DIRTY_DASH_OFFSET))
		{
			props.dashOffset = style.dashOffset;
		}
		if (style.hasFlag(768L))
		{
			if (props.dashArray == null)
			{
				stroke.setPathEffect(null);
			}
			else
			{
				dashTotal = 0.0f;
				final int lengthOfDashes = props.dashArray.length;
				int i = 0;
				// an odd dash list is repeated to get an even number of intervals
				if (lengthOfDashes % 2 != 0)
				{
					dashCount = lengthOfDashes * 2;
				}
				else
				{
					dashCount = lengthOfDashes;
				}
				float[] intervals = new float[dashCount];
				while (i < dashCount)
				{
					intervals[i] = renderer.toPixels(props.dashArray[i % lengthOfDashes]);
					dashTotal += intervals[i];
					++i;
				}
				if (dashTotal == 0.0f)
				{
					stroke.setPathEffect(null);
				}
				else
				{
					float phase = renderer.toPixels(props.dashOffset);
					if (phase < 0.0f)
					{
						phase = dashTotal + phase % dashTotal;
					}
					this.stroke.setPathEffect(new DashPathEffect(intervals, phase));
				}
			}
		}

		Typeface typeface = null;

		if (style.hasFlag(SvgStyle.DIRTY_FONT_SIZE))
		{
			textSize = this.fill.getTextSize();
			props.fontSize = style.fontSize;
			this.fill.setTextSize(renderer.toFontSize(style.fontSize, textSize));
			this.stroke.setTextSize(renderer.toFontSize(style.fontSize, textSize));
		}
		if (style.hasFlag(SvgStyle.DIRTY_FONT_FAMILIES))
		{
			props.fontFamilies = style.fontFamilies;
		}
		if (style.hasFlag(SvgStyle.DIRTY_FONT_WEIGHT))
		{
			if (style.fontWeight == SvgStyle.WEIGHT_LIGHTER && props.fontWeight > 100)
			{
				props.fontWeight -= 100;
			}
			else
			{
				if (style.fontWeight != SvgStyle.WEIGHT_BOLDER || props.fontWeight >= 900)
				{
					props.fontWeight = style.fontWeight;
				}
				else
				{
					props.fontWeight += 100;
				}
			}
		}
		if (style.hasFlag(SvgStyle.DIRTY_FONT_STYLE))
		{
			props.fontStyle = style.fontStyle;
		}
		if (style.hasFlag(53248L))
		{
			if (props.fontFamilies != null)
			{
				Iterator<String> iterator = props.fontFamilies.iterator();
				while (iterator.hasNext())
				{
					if ((typeface = this.createTypeface(iterator.next(), props.fontWeight, props.fontStyle))
					!= null)
					{
						break;
					}
				}
			}
			if (typeface == null)
			{
				typeface = createTypeface(STRINGS[2], props.fontWeight, props.fontStyle);
			}
			this.fill.setTypeface(typeface);
			this.stroke.setTypeface(typeface);
		}
		if (style.hasFlag(SvgStyle.DIRTY_FLAGS))
		{
			props.flags = style.flags;
		}
		if (style.hasFlag(SvgStyle.DIRTY_VISIBLE))
		{
			props.visible = style.visible;
		}
		if (style.hasFlag(SvgStyle.DIRTY_ANTI_ALIAS))
		{
			props.antiAlias = style.antiAlias;
		}
		if (style.hasFlag(SvgStyle.DIRTY_MARKER_PAINT))
		{
			props.markerPaint = style.markerPaint;
		}
		if (style.hasFlag(SvgStyle.DIRTY_FONT_SCALE))
		{
			props.fontScale = style.fontScale;
		}
	}

	private Typeface createTypeface(final String family, final int fontWeight, final int fontStyle)
	{
		final boolean italic = (fontStyle & 0x2) > 0;
		final boolean bold = fontWeight > 500;
		int style;
		if (bold)
		{
			if (italic)
			{
				style = Typeface.BOLD_ITALIC;
			}
			else
			{
				style = Typeface.BOLD;
			}
		}
		else if (italic)
		{
			style = Typeface.ITALIC;
		}
		else
		{
			style = Typeface.NORMAL;
		}
		if (family.equals(STRINGS[1]))
		{
			return Typeface.create(Typeface.SERIF, style);
		}
		if (family.equals(STRINGS[2]))
		{
			return Typeface.create(Typeface.SANS_SERIF, style);
		}
		if (family.equals(STRINGS[0]))
		{
			return Typeface.create(Typeface.MONOSPACE, style);
		}
		if (family.equals(STRINGS[3]))
		{
			return Typeface.create(Typeface.SANS_SERIF, style);
		}
		if (family.equals(STRINGS[4]))
		{
			return Typeface.create(Typeface.SANS_SERIF, style);
		}
		return null;
	}

	final void reset()
	{
		this.hasFill = false;
		if (this.fill == null)
		{
			this.fill = new Paint();
		}
		else
		{
			this.fill.reset();
		}
		this.fill.setFlags(385);
		this.fill.setStyle(Paint.Style.FILL);
		this.fill.setTypeface(Typeface.DEFAULT);
		this.hasStroke = false;
		if (this.stroke == null)
		{
			this.stroke = new Paint();
		}
		else
		{
			this.stroke.reset();
		}
		this.stroke.setFlags(385);
		this.stroke.setStyle(Paint.Style.STROKE);
		this.stroke.setTypeface(Typeface.DEFAULT);
		this.props = SvgStyle.getDefault();
		this.clipBounds = this.bounds = null;
	}

	@Override
	protected Object clone()
	{
		try
		{
			final PaintState copy = (PaintState) super.clone();
			copy.props = (SvgStyle) this.props.clone();
			copy.fill = new Paint(this.fill);
			copy.stroke = new Paint(this.stroke);
			return copy;
		}
		catch (CloneNotSupportedException ex)
		{
			DebugLog.error(STRINGS[5], ex);
			return new PaintState(this.renderer);
		}
	}

	final void applyElement(final StyledElement element)
	{
		this.props.resetRendering();
		final SvgStyle style = element.getStyle();
		if (style != null)
		{
			this.applyStyle(style);
		}
	}

	public void release()
	{
		this.props = null;
		this.fill = null;
		this.stroke = null;
		this.clipBounds = null;
		this.bounds = null;
	}

	// XOR-decodes an obfuscated string with a repeating five-character key
	private static String decodeString(char[] chars)
	{
		for (int charsCount = chars.length, i = 0; charsCount > i; ++i)
		{
			char c2;
			switch (i % 5)
			{
			case 0:
				c2 = '$';
				break;
			case 1:
				c2 = 'y';
				break;
			case 2:
				c2 = '\u0006';
				break;
			case 3:
				c2 = 'n';
				break;
			default:
				c2 = '&';
				break;
			}
			chars[i] ^= c2;
		}
		return new String(chars).intern();
	}

	private static char[] prepareChars(final String s)
	{
		final char[] charArray = s.toCharArray();
		if (charArray.length == 1)
		{
			final int n = 0;
			charArray[n] ^= '&';
		}
		return charArray;
	}
}
