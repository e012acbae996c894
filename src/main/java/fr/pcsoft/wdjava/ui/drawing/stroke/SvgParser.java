/*
 * Reads an SVG stream into an SvgImage with an XML pull parser, building one element per known tag
 * and attaching it under the current parent. parse keeps a stack of parents and a depth counter
 * for unsupported subtrees. Each attribute is dispatched by setAttribute to typed setters on the
 * element. Style declarations and presentation attributes go through setPresentation into the
 * element's style. Static helpers parse numbers, colours, paints, transforms, path data and
 * elliptical arcs with a TextScanner. The image field holds the result from parse until release.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import fr.pcsoft.wdjava.ui.color.ColorUtil;
import fr.pcsoft.wdjava.ui.dessin.peintre.LineCap;
import fr.pcsoft.wdjava.ui.dessin.peintre.LineJoin;

/**
 * Lecture d'un document SVG : un élément par balise connue (les autres sont ignorées avec leur contenu), ses attributs
 * de géométrie, de transformation et de présentation (attributs ou propriété style), le texte des éléments text.
 */
final class SvgParser
{
	/**
	 * Replaced by each parse call and kept until release.
	 */
	private SvgImage image = null;

	/**
	 * Any XML, IO or runtime failure becomes an SvgParseException, so callers catch a single type.
	 */
	SvgImage parse(InputStream in, int flags) throws SvgParseException
	{
		image = new SvgImage();
		try
		{
			XmlPullParser p = Xml.newPullParser();
			// With namespace processing on, getName returns the local name, so a prefixed svg:rect
			// still matches SvgTag.
			p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			p.setInput(in, null);
			Deque<SvgNode> parents = new ArrayDeque<>();
			SvgNode current = image;
			// Depth inside an unsupported subtree. While above zero, start tags are counted
			// instead of built, even known ones, and end tags count back down. Example:
			// <foo><g></g></foo> goes 1, 2, 1, 0 with no element created.
			int ignored = 0;
			for (int event = p.getEventType(); event != XmlPullParser.END_DOCUMENT; event = p.next())
			{
				if (event == XmlPullParser.START_TAG)
				{
					SvgElement element = ignored > 0 ? null : create(SvgTag.fromName(p.getName()));
					if (element == null)
					{
						ignored++;
						continue;
					}
					// The element is attached before its trimmed attributes are read. The old
					// current node is pushed so that the matching end tag restores it.
					image.attach(current, element);
					for (int i = 0; i < p.getAttributeCount(); i++)
						setAttribute(element, LengthKind.fromName(p.getAttributeName(i)), p.getAttributeValue(i).trim());
					parents.push(current);
					current = element;
				}
				else if (event == XmlPullParser.END_TAG)
				{
					if (ignored > 0)
						ignored--;
					else
						current = parents.pop();
				}
				else if (event == XmlPullParser.TEXT && ignored == 0 && current instanceof LengthSet)
				{
					// Whitespace runs collapse to one space, and whitespace-only text is dropped,
					// so indentation between tspans adds nothing. The owning text element is found
					// the same way a tspan finds it.
					String text = p.getText().replaceAll("\\s+", " ");
					if (!text.trim().isEmpty())
					{
						TextContent content = new TextContent(text);
						((ChildList) current).addChild(content);
						content.setParent((ChildList) current);
						content.setTextElement(current instanceof TextElement ? (TextElement) current : ((TextPart) current).getTextElement());
					}
				}
			}
		}
		catch (XmlPullParserException | IOException | RuntimeException e)
		{
			// String.valueOf turns a null message into the text null rather than failing.
			throw new SvgParseException(String.valueOf(e.getMessage()));
		}
		// Well-formed XML with no svg element is still rejected.
		if (image.getRoot() == null)
			throw new SvgParseException(SvgTag.svg.name());
		return image;
	}

	void release()
	{
		image = null;
	}

	private static SvgElement create(SvgTag tag)
	{
		// UNSUPPORTED and any unlisted tag return null, which parse takes as the start of an
		// ignored subtree. g and a share one element type, as do use and image.
		switch (tag)
		{
			case svg: return new RootGroup();
			case g: case a: return new GroupElement(true);
			case defs: return new GroupElement(false);
			case path: return new PathShape();
			case rect: return new RectElement();
			case circle: return new CircleElement();
			case ellipse: return new EllipseElement();
			case line: return new LineElement();
			case polyline: return new PointList();
			case polygon: return new PolygonElement();
			case text: return new TextElement();
			case tspan: return new TspanElement();
			case linearGradient: return new GradientElement(false);
			case radialGradient: return new GradientElement(true);
			case stop: return new GradientStop();
			case use: case image: return new UseElement();
			default: return null;
		}
	}

	private void setAttribute(SvgElement element, LengthKind kind, String value) throws SvgParseException
	{
		switch (kind)
		{
			case id:
				element.setId(value);
				break;
			case style:
				// Declarations are split on semicolons. One without a colon, or starting with one,
				// is skipped. A style entry and a plain attribute of the same name set the same
				// field, and whichever is read later wins.
				for (String declaration : value.split(";"))
				{
					int colon = declaration.indexOf(':');
					if (colon > 0)
						setPresentation(element, LengthKind.fromName(declaration.substring(0, colon).trim()), declaration.substring(colon + 1).trim());
				}
				break;
			case transform:
				// Elements that cannot hold a matrix drop the transform.
				if (element instanceof MatrixHolder)
					((MatrixHolder) element).setMatrix(parseTransform(value));
				break;
			case gradientTransform:
				if (element instanceof GradientElement)
					((GradientElement) element).gradientTransform = parseTransform(value);
				break;
			case viewBox:
			{
				// Width and height become right and bottom: 10 20 100 50 gives RectF(10, 20, 110,
				// 70). Any count other than four leaves the viewBox unset.
				float[] v = parseNumbers(value);
				if (v.length == 4)
					element.setBoundsAttribute(kind, new RectF(v[0], v[1], v[0] + v[2], v[1] + v[3]));
				break;
			}
			case points:
				// Each number is passed on its own, in document order.
				for (float f : parseNumbers(value))
					element.setFloatAttribute(kind, f);
				break;
			case d:
				element.setPathAttribute(kind, parsePath(value));
				break;
			case offset:
			{
				TextScanner s = new TextScanner(value);
				float f = s.readFloat();
				// A trailing percent sign divides by 100, so 50% gives 0.5 while 0.5 stays 0.5.
				element.setFloatAttribute(kind, s.consumeChar('%') ? f / 100f : f);
				break;
			}
			case pathLength:
				element.setFloatAttribute(kind, new TextScanner(value).readFloat());
				break;
			case href:
			case gradientUnits:
			case spreadMethod:
				element.setStringAttribute(kind, value);
				break;
			case x: case y: case dx: case dy: case x1: case y1: case x2: case y2: case fx: case fy:
			case rx: case ry: case cx: case cy: case r: case width: case height:
			{
				// LengthSet elements take a list: x="10 20 30" on a text gives three
				// setLengthAttribute calls. Other elements get only the first length. A value with
				// no readable length sets nothing.
				TextScanner s = new TextScanner(value);
				do
				{
					Length length = s.readLength();
					if (length == null)
						break;
					element.setLengthAttribute(kind, length);
				}
				while (element instanceof LengthSet && (s.skipComma() || skip(s)));
				break;
			}
			default:
				setPresentation(element, kind, value);
		}
	}

	/**
	 * Separator test for lists without a comma: after skipping whitespace, true only if something
	 * is left to read.
	 */
	private static boolean skip(TextScanner s)
	{
		s.skipWhitespace();
		return !s.isAtEnd();
	}

	private void setPresentation(SvgElement element, LengthKind kind, String value)
	{
		SvgStyle style = element.getOrCreateStyle();
		// Every unlisted attribute kind lands here, so unknown kinds reach the default branch and
		// set no property.
		switch (kind)
		{
			case fill: style.setFillPaint(parsePaint(value)); break;
			case stroke: style.setStrokePaint(parsePaint(value)); break;
			case fill_opacity: style.setFillOpacity(parseOpacity(value)); break;
			case stroke_opacity: style.setStrokeOpacity(parseOpacity(value)); break;
			case opacity: style.setOpacity(parseOpacity(value)); break;
			case color: style.setColor(parsePaint(value)); break;
			// Gradient stops reuse fields: stop-color goes into the fill paint and stop-opacity
			// into the overall opacity.
			case stop_color: style.setFillPaint(parsePaint(value)); break;
			case stop_opacity: style.setOpacity(parseOpacity(value)); break;
			case stroke_width: style.setStrokeWidth(new TextScanner(value).readLength()); break;
			case stroke_linecap:
				// Unrecognised keywords fall back to butt caps and miter joins, the same values as
				// the default style.
				style.setCap("round".equals(value) ? LineCap.ROUNDED : "square".equals(value) ? LineCap.SQUARE : LineCap.BUTT);
				break;
			case stroke_linejoin:
				style.setJoin("round".equals(value) ? LineJoin.ROUND : "bevel".equals(value) ? LineJoin.BEVEL : LineJoin.MITER);
				break;
			case stroke_miterlimit: style.setMiterLimit(new TextScanner(value).readFloat()); break;
			case stroke_dasharray:
			{
				List<Length> dashes = new ArrayList<>();
				TextScanner s = new TextScanner(value);
				// Lengths are read until none is left or no separator follows. An empty list
				// stores null.
				for (Length l = s.readLength(); l != null; l = s.skipComma() || skip(s) ? s.readLength() : null)
					dashes.add(l);
				style.setDashArray(dashes.isEmpty() ? null : dashes.toArray(new Length[0]));
				break;
			}
			case stroke_dashoffset: style.setDashOffset(new TextScanner(value).readLength()); break;
			case font_family:
			{
				List<String> families = new ArrayList<>();
				// Quotes are stripped from each comma-separated name, so 'My Font', serif gives
				// [My Font, serif].
				for (String family : value.split(","))
					families.add(family.trim().replace("'", "").replace("\"", ""));
				style.setFontFamilies(families);
				break;
			}
			case font_size: style.setFontSize(new TextScanner(value).readLength()); break;
			case font_weight:
				// Keywords map to the SvgStyle weight constants. Anything else is read as a
				// number, so 600 stays 600.
				style.setFontWeight("bold".equals(value) ? SvgStyle.WEIGHT_BOLD : "normal".equals(value) ? SvgStyle.WEIGHT_NORMAL
						: "bolder".equals(value) ? SvgStyle.WEIGHT_BOLDER : "lighter".equals(value) ? SvgStyle.WEIGHT_LIGHTER
						: (int) new TextScanner(value).readFloat());
				break;
			// Italic and oblique both become 2; anything else becomes 0.
			case font_style: style.setFontStyle("italic".equals(value) || "oblique".equals(value) ? 2 : 0); break;
			// display and visibility write the same visible field, so the one read last decides.
			case display: style.setVisible(!"none".equals(value)); break;
			case visibility: style.setVisible(!"hidden".equals(value) && !"collapse".equals(value)); break;
			default:
				break;
		}
	}

	private static float parseOpacity(String value)
	{
		float f = new TextScanner(value).readFloat();
		// Unreadable values count as fully opaque, and others are clamped to 0..1: 1.5 gives 1,
		// -0.2 gives 0.
		return Float.isNaN(f) ? 1f : Math.max(0f, Math.min(1f, f));
	}

	/**
	 * @return la peinture : null pour none, la couleur courante, un dégradé référencé (url(#id) et sa couleur de
	 * repli) ou une couleur
	 */
	private static PaintValue parsePaint(String value)
	{
		if ("none".equals(value))
			return null;
		if ("currentColor".equals(value))
			return PaintValue.currentColor;
		// url(#grad) red yields a reference named #grad with a red fallback. Without a closing
		// parenthesis, everything after url( is the name.
		if (value.startsWith("url("))
		{
			int end = value.indexOf(')');
			String fallback = end > 0 ? value.substring(end + 1).trim() : "";
			return new PaintReference(value.substring(4, end > 0 ? end : value.length()).trim(), fallback.isEmpty() ? null : parsePaint(fallback));
		}
		// The mask drops alpha: red from Color.parseColor is 0xFFFF0000 and becomes 0xFF0000.
		// Opacity lives in the separate opacity fields.
		return ColorValue.valueOf(parseColor(value) & 0xFFFFFF);
	}

	private static int parseColor(String value)
	{
		// Hex and rgb() forms go to ColorUtil. Names go to Color.parseColor, and an unknown name
		// falls back to black.
		if (value.startsWith("#") || value.toLowerCase().startsWith("rgb("))
			return ColorUtil.parseColor(value);
		try
		{
			return Color.parseColor(value);
		}
		catch (IllegalArgumentException e)
		{
			return Color.BLACK;
		}
	}

	private static float[] parseNumbers(String value)
	{
		TextScanner s = new TextScanner(value);
		// One slot per character is enough, since each number takes at least one character. The
		// array is then cut to the count read.
		float[] numbers = new float[value.length()];
		int n = 0;
		for (float f = s.readFloat(); !Float.isNaN(f); f = s.readOptionalFloat())
			numbers[n++] = f;
		return java.util.Arrays.copyOf(numbers, n);
	}

	private static Matrix parseTransform(String value)
	{
		Matrix matrix = new Matrix();
		TextScanner s = new TextScanner(value);
		// Function names are read until none is left. Each is followed by up to six numbers and
		// its closing parenthesis.
		for (String function = s.readFunctionName(); function != null; s.skipComma(), function = s.readFunctionName())
		{
			s.skipWhitespace();
			float[] a = new float[6];
			int n = 0;
			for (float f = s.readFloat(); !Float.isNaN(f) && n < 6; f = s.readOptionalFloat())
				a[n++] = f;
			s.skipWhitespace();
			s.consumeChar(')');
			Matrix m = new Matrix();
			switch (function)
			{
				case "matrix":
					// SVG lists matrix(a b c d e f) by columns while setValues takes rows. So a,
					// c, e fill the first row and b, d, f the second.
					m.setValues(new float[]{a[0], a[2], a[4], a[1], a[3], a[5], 0, 0, 1});
					break;
				case "translate":
					// With one argument, translate(5) moves by (5, 0) and scale(2) scales both
					// axes by 2.
					m.setTranslate(a[0], n > 1 ? a[1] : 0);
					break;
				case "scale":
					m.setScale(a[0], n > 1 ? a[1] : a[0]);
					break;
				case "rotate":
					// Three arguments rotate around (a[1], a[2]); otherwise the rotation is around
					// the origin.
					if (n > 2)
						m.setRotate(a[0], a[1], a[2]);
					else
						m.setRotate(a[0]);
					break;
				case "skewX":
					m.setSkew((float) Math.tan(Math.toRadians(a[0])), 0);
					break;
				case "skewY":
					m.setSkew(0, (float) Math.tan(Math.toRadians(a[0])));
					break;
				default:
					break;
			}
			// preConcat puts each later function on the right, so it acts on points first.
			// translate(10) scale(2) maps (1, 1) to (2, 2), then to (12, 2). Unknown names add an
			// identity.
			matrix.preConcat(m);
			s.skipWhitespace();
		}
		return matrix;
	}

	/**
	 * Tracé de l'attribut d (commandes M L H V C S Q T A Z, absolues ou relatives).
	 */
	private static Path parsePath(String value)
	{
		Path path = new Path();
		TextScanner s = new TextScanner(value);
		// x, y is the current point and startX, startY the subpath start that Z returns to. ctrlX,
		// ctrlY is the last control point that S and T reflect.
		float x = 0, y = 0, startX = 0, startY = 0, ctrlX = 0, ctrlY = 0;
		char command = 0, previous = 0;
		while (!s.isAtEnd())
		{
			s.skipWhitespace();
			// Without a new letter, the previous command repeats with the next numbers, except
			// that extra pairs after a moveto become linetos. Numbers before any command stop
			// parsing.
			if (s.isAtLetter())
				command = (char) s.readChar();
			else if (command == 'M')
				command = 'L';
			else if (command == 'm')
				command = 'l';
			else if (command == 0)
				break;
			boolean rel = Character.isLowerCase(command);
			// Relative commands add the current point as it was at the start of this segment.
			float ox = rel ? x : 0, oy = rel ? y : 0;
			switch (Character.toUpperCase(command))
			{
				case 'Z':
					// Closing puts the current point back at the subpath start, which the next
					// relative command builds on.
					path.close();
					x = startX;
					y = startY;
					break;
				case 'M':
					x = ox + s.readOptionalFloat();
					y = oy + s.readOptionalFloat();
					path.moveTo(x, y);
					startX = x;
					startY = y;
					break;
				case 'L':
					x = ox + s.readOptionalFloat();
					y = oy + s.readOptionalFloat();
					path.lineTo(x, y);
					break;
				case 'H':
					x = ox + s.readOptionalFloat();
					path.lineTo(x, y);
					break;
				case 'V':
					y = oy + s.readOptionalFloat();
					path.lineTo(x, y);
					break;
				case 'C':
				{
					float x1 = ox + s.readOptionalFloat(), y1 = oy + s.readOptionalFloat();
					ctrlX = ox + s.readOptionalFloat();
					ctrlY = oy + s.readOptionalFloat();
					x = ox + s.readOptionalFloat();
					y = oy + s.readOptionalFloat();
					path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
					break;
				}
				case 'S':
				{
					// The first control point mirrors the previous one only after C or S;
					// otherwise it is the current point. Ending at (10, 10) after control (8, 6),
					// the mirror is (12, 14).
					boolean smooth = "CcSs".indexOf(previous) >= 0;
					float x1 = smooth ? 2 * x - ctrlX : x, y1 = smooth ? 2 * y - ctrlY : y;
					ctrlX = ox + s.readOptionalFloat();
					ctrlY = oy + s.readOptionalFloat();
					x = ox + s.readOptionalFloat();
					y = oy + s.readOptionalFloat();
					path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
					break;
				}
				case 'Q':
					ctrlX = ox + s.readOptionalFloat();
					ctrlY = oy + s.readOptionalFloat();
					x = ox + s.readOptionalFloat();
					y = oy + s.readOptionalFloat();
					path.quadTo(ctrlX, ctrlY, x, y);
					break;
				case 'T':
				{
					// Same reflection as S, but only after Q or T. The reflected point becomes the
					// new control point for the next T.
					boolean smooth = "QqTt".indexOf(previous) >= 0;
					ctrlX = smooth ? 2 * x - ctrlX : x;
					ctrlY = smooth ? 2 * y - ctrlY : y;
					x = ox + s.readOptionalFloat();
					y = oy + s.readOptionalFloat();
					path.quadTo(ctrlX, ctrlY, x, y);
					break;
				}
				case 'A':
				{
					// Radii are taken as absolute values, and a comma may sit before each flag.
					float rx = Math.abs(s.readOptionalFloat()), ry = Math.abs(s.readOptionalFloat());
					float angle = s.readOptionalFloat();
					s.skipComma();
					boolean large = s.readFlag();
					s.skipComma();
					boolean sweep = s.readFlag();
					float x2 = ox + s.readOptionalFloat(), y2 = oy + s.readOptionalFloat();
					arcTo(path, x, y, x2, y2, rx, ry, angle, large, sweep);
					x = x2;
					y = y2;
					break;
				}
				default:
					// An unknown command letter ends parsing and keeps the path built so far.
					return path;
			}
			// A NaN coordinate stops the loop.
			if (Float.isNaN(x) || Float.isNaN(y))
				break;
			// Remembered so that S and T know whether to mirror the last control point.
			previous = command;
		}
		return path;
	}

	/**
	 * Arc elliptique de (x1, y1) à (x2, y2) (SVG 1.1, annexe F.6 : paramètres d'extrémités vers centre).
	 */
	private static void arcTo(Path path, float x1, float y1, float x2, float y2, float rx, float ry, float angle, boolean large, boolean sweep)
	{
		// A zero radius draws a straight line; equal endpoints give a line to the same point.
		if (rx == 0 || ry == 0 || (x1 == x2 && y1 == y2))
		{
			path.lineTo(x2, y2);
			return;
		}
		double phi = Math.toRadians(angle % 360), cos = Math.cos(phi), sin = Math.sin(phi);
		// The midpoint offset is rotated by -angle into the ellipse frame, giving (x1p, y1p).
		double dx = (x1 - x2) / 2.0, dy = (y1 - y2) / 2.0;
		double x1p = cos * dx + sin * dy, y1p = -sin * dx + cos * dy;
		double lambda = (x1p * x1p) / (rx * rx) + (y1p * y1p) / (ry * ry);
		// Radii too small to reach the end point are scaled up by sqrt(lambda). Example: (0, 0) to
		// (10, 0) with rx = ry = 2 gives x1p = -5 and lambda = 6.25, so both radii become 5.
		if (lambda > 1)
		{
			rx *= Math.sqrt(lambda);
			ry *= Math.sqrt(lambda);
		}
		double num = rx * rx * ry * ry - rx * rx * y1p * y1p - ry * ry * x1p * x1p;
		// Math.max keeps rounding from producing a negative root. The sign picks one of the two
		// possible centres from the large and sweep flags. In the example num is 0, so the centre
		// is the midpoint (5, 0).
		double coef = Math.sqrt(Math.max(0, num / (rx * rx * y1p * y1p + ry * ry * x1p * x1p))) * (large == sweep ? -1 : 1);
		double cxp = coef * rx * y1p / ry, cyp = -coef * ry * x1p / rx;
		double cx = cos * cxp - sin * cyp + (x1 + x2) / 2.0, cy = sin * cxp + cos * cyp + (y1 + y2) / 2.0;
		// Angles are measured in the ellipse frame. In the example, start is 180 and the raw
		// extent is -180.
		double start = Math.toDegrees(Math.atan2((y1p - cyp) / ry, (x1p - cxp) / rx));
		double extent = Math.toDegrees(Math.atan2((-y1p - cyp) / ry, (-x1p - cxp) / rx)) - start;
		// A full turn is added or removed so the extent's sign follows the sweep flag. In the
		// example it becomes 180 with sweep set and stays -180 without.
		if (sweep && extent < 0)
			extent += 360;
		else if (!sweep && extent > 0)
			extent -= 360;
		RectF oval = new RectF((float) (cx - rx), (float) (cy - ry), (float) (cx + rx), (float) (cy + ry));
		if (angle % 360 == 0)
		{
			// Unrotated case: with forceMoveTo false, the arc joins the current point with a line.
			path.arcTo(oval, (float) start, (float) extent, false);
			return;
		}
		// Ellipse tournée : l'arc est tracé dans le repère de l'ellipse puis tourné autour de son centre
		Path arc = new Path();
		arc.arcTo(oval, (float) start, (float) extent, true);
		Matrix m = new Matrix();
		m.setRotate(angle, (float) cx, (float) cy);
		arc.transform(m);
		path.addPath(arc);
		// The final lineTo ends the path at (x2, y2) for the next segment.
		path.lineTo(x2, y2);
	}
}
