/*
 * Draws a parsed SVG tree onto an Android Canvas. createBitmap or createPicture pick the output
 * size and call render, which maps the viewBox onto that size and walks the tree through
 * renderElement. The current PaintState is shared by every draw call. Each element and tspan works
 * on a clone, and the previous state is put back afterwards, so styles pass from parent to child
 * but not to siblings. Shapes become Paths that are filled and then stroked, with gradient shaders
 * built per shape from its bounding box. Percentage lengths use the viewport that render sets.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.ui.cache.DrawableFactory;

/**
 * Dessine un SvgImage sur un Canvas : la zone visible (viewBox) est mise à l'échelle de la taille demandée, puis chaque
 * élément est dessiné avec son style (remplissage, contour, couleurs unies ou dégradés) et sa transformation.
 */
final class Renderer
{
	/** Résolution des unités absolues (in, cm, mm, pt, pc), celle de CSS. */
	private static final float DPI = 96f;

	final SvgImage image;
	final Canvas canvas;
	/**
	 * Replaced by a clone for each element and restored afterwards; em and ex lengths read its
	 * fill paint's text size.
	 */
	PaintState state;
	/**
	 * Set from the viewBox in render; percentage lengths along x and y resolve against these.
	 */
	private float viewportWidth = 0;
	private float viewportHeight = 0;

	private Renderer(SvgImage image, Canvas canvas)
	{
		this.image = image;
		this.canvas = canvas;
		this.state = new PaintState(this);
		// Valeurs initiales des propriétés : remplissage noir, pas de contour
		this.state.applyStyle(SvgStyle.getDefault());
	}

	/**
	 * @return l'image rendue à la taille donnée (sa taille propre pour une largeur ou une hauteur nulle)
	 */
	static Bitmap createBitmap(SvgImage svg, int width, int height)
	{
		// If either size is zero or below, both fall back to the image bounds, rounded up and at
		// least 1; for example, 10.2 by 0.4 becomes 11 by 1.
		RectF bounds = svg.getBounds(DPI);
		if (width <= 0 || height <= 0)
		{
			width = Math.max(1, (int) Math.ceil(bounds.width()));
			height = Math.max(1, (int) Math.ceil(bounds.height()));
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Renderer(svg, new Canvas(bitmap)).render(width, height);
		return bitmap;
	}

	static Picture createPicture(SvgImage svg, int width, int height)
	{
		RectF bounds = svg.getBounds(DPI);
		if (width <= 0 || height <= 0)
		{
			width = Math.max(1, (int) Math.ceil(bounds.width()));
			height = Math.max(1, (int) Math.ceil(bounds.height()));
		}
		Picture picture = new Picture();
		// Rendering has to happen between beginRecording and endRecording, because the canvas
		// records only while the picture is open.
		new Renderer(svg, picture.beginRecording(width, height)).render(width, height);
		picture.endRecording();
		return picture;
	}

	/**
	 * @return la couleur RGB avec l'opacité donnée (0 à 1) en alpha
	 */
	static int applyOpacity(int rgb, float opacity)
	{
		// Opacity is scaled to 0 to 255 and clamped, so 0.5 gives round(127.5) = 128 and red
		// 0xFF0000 becomes 0x80FF0000; any alpha bits already in rgb are dropped.
		int alpha = Math.max(0, Math.min(255, Math.round(opacity * 255f)));
		return (alpha << 24) | (rgb & 0xFFFFFF);
	}

	float toPixels(Length length)
	{
		if (length == null)
			return 0f;
		switch (length.getUnit())
		{
			case em:
				// em scales by the fill paint's current text size and ex by half of it, so 2em at
				// 12 px gives 24.
				return length.getValue() * state.fill.getTextSize();
			case ex:
				return length.getValue() * state.fill.getTextSize() / 2f;
			case percent:
				return length.getValue() * viewportWidth / 100f;
			default:
				return length.toPixels(DPI);
		}
	}

	private float toPixelsY(Length length)
	{
		// Only percentages differ from toPixels: vertical percentages use the viewport height,
		// while em, ex and absolute units convert the same way on both axes.
		if (length != null && length.getUnit() == LengthUnit.percent)
			return length.getValue() * viewportHeight / 100f;
		return toPixels(length);
	}

	float toFontSize(Length length, float current)
	{
		// Relative sizes scale the inherited size, so 1.5em or 150% of 16 both give 24; the length
		// must not be null, since it is read without a check.
		switch (length.getUnit())
		{
			case em:
				return length.getValue() * current;
			case percent:
				return length.getValue() * current / 100f;
			default:
				return toPixels(length);
		}
	}

	private void render(int width, int height)
	{
		RootGroup root = image.getRoot();
		if (root == null)
			return;
		RectF bounds = image.getBounds(DPI);
		RectF viewBox = root.getViewBox() != null ? root.getViewBox() : bounds;
		viewportWidth = viewBox.width();
		viewportHeight = viewBox.height();
		canvas.save();
		// The axes scale independently, so the aspect ratio is not kept: a 100 by 50 viewBox drawn
		// into 200 by 200 gives scales of 2 and 4. An empty viewBox skips scaling rather than
		// divide by zero.
		if (viewBox.width() > 0 && viewBox.height() > 0)
			canvas.scale(width / viewBox.width(), height / viewBox.height());
		// Translating after scaling works in viewBox units, so the viewBox's top-left corner lands
		// at the canvas origin.
		canvas.translate(-viewBox.left, -viewBox.top);
		renderChildren(root);
		canvas.restore();
	}

	private void renderChildren(ChildList parent)
	{
		for (SvgNodeBase child : parent.getChildren())
			if (child instanceof SvgElement)
				renderElement((SvgElement) child);
	}

	private void renderElement(SvgElement element)
	{
		// Gradients, stops and undrawn groups (defs) are reached only by reference, so nothing is
		// painted for them in place.
		if (element instanceof GradientElement || element instanceof GradientStop
				|| (element instanceof GroupElement && !((GroupElement) element).drawn))
			return;
		PaintState saved = state;
		// The clone keeps this element's style away from its siblings, and the finally block puts
		// back the saved state and canvas even if drawing throws.
		state = (PaintState) state.clone();
		canvas.save();
		try
		{
			state.applyElement((StyledElement) element);
			if (element instanceof MatrixHolder && ((MatrixHolder) element).getMatrix() != null)
				canvas.concat(((MatrixHolder) element).getMatrix());
			// Text, use and containers are tested before plain shapes; visibility is checked only
			// for shapes, so a hidden group still walks its children.
			if (element instanceof TextElement)
				renderText((TextElement) element);
			else if (element instanceof UseElement)
				renderUse((UseElement) element);
			else if (element instanceof ChildList)
				renderChildren((ChildList) element);
			else if (state.props.visible)
			{
				Path path = toPath(element);
				if (path != null)
					drawPath(path);
			}
		}
		finally
		{
			canvas.restore();
			state = saved;
		}
	}

	/**
	 * use : l'élément référencé (href="#id") dessiné décalé de x, y ; image : l'image de href (data: en base64, fichier,
	 * ressource ou URL) dessinée dans x, y, width, height (sa taille propre sans elles).
	 */
	private void renderUse(UseElement use)
	{
		float x = toPixels(use.x), y = toPixelsY(use.y);
		String href = use.getHref();
		// A reference that resolves to an element is drawn inline, shifted by x and y; otherwise
		// href is treated as an image source.
		SvgNodeBase target = image.findReference(href);
		if (target instanceof SvgElement)
		{
			canvas.translate(x, y);
			renderElement((SvgElement) target);
			return;
		}
		Bitmap bitmap = null;
		if (href != null && href.startsWith("data:"))
		{
			// Only the text after the first comma is decoded as base64; data that does not decode
			// to a bitmap leaves bitmap null, and then nothing is drawn.
			byte[] bytes = Base64.decode(href.substring(href.indexOf(',') + 1), Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
		else if (href != null)
			bitmap = DrawableFactory.getBitmap(href, DrawableFactory.createDecodeOptions());
		if (bitmap != null && state.props.visible)
			canvas.drawBitmap(bitmap, null, new RectF(x, y, x + (use.width != null ? toPixels(use.width) : bitmap.getWidth()),
					y + (use.height != null ? toPixelsY(use.height) : bitmap.getHeight())), null);
	}

	/**
	 * @return le tracé de la forme, null pour un élément qui n'en a pas
	 */
	private Path toPath(SvgElement element)
	{
		Path path = new Path();
		if (element instanceof RectElement)
		{
			RectElement rect = (RectElement) element;
			float x = toPixels(rect.x), y = toPixelsY(rect.y);
			float w = toPixels(rect.width), h = toPixelsY(rect.height);
			if (w <= 0 || h <= 0)
				return null;
			// A missing rx takes ry's value and a missing ry takes rx's, while both missing give 0
			// and square corners. Each radius is capped at half its side, so w 100, h 40 and rx 30
			// give rx 30 and ry 20.
			float rx = rect.rx != null ? toPixels(rect.rx) : toPixels(rect.ry);
			float ry = rect.ry != null ? toPixelsY(rect.ry) : rx;
			path.addRoundRect(new RectF(x, y, x + w, y + h), Math.min(rx, w / 2), Math.min(ry, h / 2), Path.Direction.CW);
		}
		else if (element instanceof CircleElement)
		{
			CircleElement circle = (CircleElement) element;
			float r = toPixels(circle.r);
			if (r <= 0)
				return null;
			path.addCircle(toPixels(circle.cx), toPixelsY(circle.cy), r, Path.Direction.CW);
		}
		else if (element instanceof EllipseElement)
		{
			EllipseElement ellipse = (EllipseElement) element;
			float cx = toPixels(ellipse.cx), cy = toPixelsY(ellipse.cy);
			float rx = toPixels(ellipse.rx), ry = toPixelsY(ellipse.ry);
			if (rx <= 0 || ry <= 0)
				return null;
			path.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
		}
		else if (element instanceof LineElement)
		{
			LineElement line = (LineElement) element;
			path.moveTo(toPixels(line.x1), toPixelsY(line.y1));
			path.lineTo(toPixels(line.x2), toPixelsY(line.y2));
		}
		else if (element instanceof PointList)
		{
			PointList poly = (PointList) element;
			// points holds flattened x, y pairs taken as raw numbers; fewer than two numbers give
			// no path, and an odd trailing number is ignored by the i + 1 bound.
			if (poly.points == null || poly.points.size() < 2)
				return null;
			path.moveTo(poly.points.get(0), poly.points.get(1));
			for (int i = 2; i + 1 < poly.points.size(); i += 2)
				path.lineTo(poly.points.get(i), poly.points.get(i + 1));
			if (element instanceof PolygonElement)
				path.close();
		}
		else if (element instanceof PathShape)
			return ((PathShape) element).getPath();
		else
			return null;
		return path;
	}

	private void drawPath(Path path)
	{
		RectF box = new RectF();
		path.computeBounds(box, true);
		// Fill is drawn before stroke so the stroke sits on top.
		if (state.hasFill)
		{
			setShader(state.fill, state.props.fillPaint, box, state.props.fillOpacity);
			canvas.drawPath(path, state.fill);
		}
		if (state.hasStroke)
		{
			setShader(state.stroke, state.props.strokePaint, box, state.props.strokeOpacity);
			canvas.drawPath(path, state.stroke);
		}
	}

	/**
	 * Peinture par un dégradé (fill="url(#id)") : le pinceau reçoit le dégradé référencé, sinon la couleur de repli.
	 */
	private void setShader(Paint paint, PaintValue value, RectF box, float opacity)
	{
		// Clearing first keeps a shader set for an earlier path off this one.
		paint.setShader(null);
		if (!(value instanceof PaintReference))
			return;
		PaintReference ref = (PaintReference) value;
		SvgNodeBase target = image.findReference(ref.getName());
		if (target instanceof GradientElement)
			paint.setShader(createGradient((GradientElement) target, box, opacity));
		else if (ref.getFallback() instanceof ColorValue)
			paint.setColor(applyOpacity(((ColorValue) ref.getFallback()).getValue(), opacity));
	}

	private Shader createGradient(GradientElement gradient, RectF box, float opacity)
	{
		GradientElement stopsOwner = gradient;
		// A gradient with no children of its own borrows the stops of the gradient its href names,
		// one level deep only.
		if (gradient.getChildren().isEmpty() && gradient.href != null && image.findReference(gradient.href) instanceof GradientElement)
			stopsOwner = (GradientElement) image.findReference(gradient.href);
		List<GradientStop> stops = new ArrayList<>();
		for (SvgNodeBase child : stopsOwner.getChildren())
			if (child instanceof GradientStop)
				stops.add((GradientStop) child);
		if (stops.isEmpty())
			return null;
		// At least two entries are built because Android gradients need two colors, so a single
		// stop is repeated and gives a flat color.
		int[] colors = new int[Math.max(2, stops.size())];
		float[] positions = new float[colors.length];
		for (int i = 0; i < colors.length; i++)
		{
			GradientStop stop = stops.get(Math.min(i, stops.size() - 1));
			SvgStyle style = stop.getStyle();
			int rgb = style != null && style.fillPaint instanceof ColorValue ? ((ColorValue) style.fillPaint).getValue() : 0;
			float alpha = style != null && style.hasFlag(SvgStyle.DIRTY_OPACITY) ? style.opacity : 1f;
			colors[i] = applyOpacity(rgb, alpha * opacity);
			// Offsets are capped at 1 and kept non-decreasing, so 0.2, 0.1 and 1.5 become 0.2, 0.2
			// and 1.0; the first offset is also kept at 0 or more.
			positions[i] = Math.max(i > 0 ? positions[i - 1] : 0f, Math.min(1f, stop.offset));
		}
		if (stops.size() == 1)
			positions[1] = 1f;
		Shader.TileMode mode = "reflect".equals(gradient.spreadMethod) ? Shader.TileMode.MIRROR
				: "repeat".equals(gradient.spreadMethod) ? Shader.TileMode.REPEAT : Shader.TileMode.CLAMP;
		Shader shader;
		if (gradient.radial)
		{
			float cx = gradient.cx != null ? gradient.cx.getValue() : 0.5f, cy = gradient.cy != null ? gradient.cy.getValue() : 0.5f;
			float r = gradient.r != null ? gradient.r.getValue() : 0.5f;
			if (gradient.userSpace)
			{
				cx = toPixels(gradient.cx);
				cy = toPixelsY(gradient.cy);
				r = toPixels(gradient.r);
			}
			else if (gradient.cx != null && gradient.cx.getUnit() == LengthUnit.percent)
			{
				// Percentage conversion is keyed on cx: cy and r are divided by 100 only when cx
				// is a percentage and they are percentages too.
				cx /= 100f;
				cy = gradient.cy != null && gradient.cy.getUnit() == LengthUnit.percent ? cy / 100f : cy;
				r = gradient.r != null && gradient.r.getUnit() == LengthUnit.percent ? r / 100f : r;
			}
			// The radius is kept above 0 because RadialGradient rejects a zero or negative radius.
			shader = new RadialGradient(cx, cy, Math.max(r, 0.0001f), colors, positions, mode);
		}
		else
		{
			float x1 = fraction(gradient.x1, 0f), y1 = fraction(gradient.y1, 0f);
			float x2 = fraction(gradient.x2, 1f), y2 = fraction(gradient.y2, 0f);
			if (gradient.userSpace)
			{
				x1 = toPixels(gradient.x1);
				y1 = toPixelsY(gradient.y1);
				x2 = gradient.x2 != null ? toPixels(gradient.x2) : viewportWidth;
				y2 = toPixelsY(gradient.y2);
			}
			shader = new LinearGradient(x1, y1, x2, y2, colors, positions, mode);
		}
		Matrix m = new Matrix();
		if (!gradient.userSpace)
		{
			// Pre-concatenation applies gradientTransform first, then the scale, then the
			// translation; with a box at left 10, top 20, width 100 and height 50, the unit point
			// (0.5, 0) lands at (60, 20).
			m.preTranslate(box.left, box.top);
			m.preScale(box.width(), box.height());
		}
		if (gradient.gradientTransform != null)
			m.preConcat(gradient.gradientTransform);
		shader.setLocalMatrix(m);
		return shader;
	}

	private static float fraction(Length length, float defaut)
	{
		if (length == null)
			return defaut;
		return length.getUnit() == LengthUnit.percent ? length.getValue() / 100f : length.getValue();
	}

	private void renderText(TextElement text)
	{
		float x = text.xLengths != null ? toPixels(text.xLengths.get(0)) : 0f;
		float y = text.yLengths != null ? toPixelsY(text.yLengths.get(0)) : 0f;
		TextDrawer drawer = new TextDrawer(this, x, y);
		renderTextChildren(text, drawer);
	}

	private void renderTextChildren(ChildList parent, TextDrawer drawer)
	{
		for (SvgNodeBase child : parent.getChildren())
		{
			if (child instanceof TextContent)
			{
				String s = ((TextContent) child).getText();
				if (s != null)
					drawer.drawText(s);
			}
			else if (child instanceof TspanElement)
			{
				TspanElement span = (TspanElement) child;
				PaintState saved = state;
				state = (PaintState) state.clone();
				state.applyElement(span);
				// An absolute x or y replaces the drawer's position, then dx and dy shift from it,
				// so with no x, the drawer at 40 and dx 5, x becomes 45.
				float x = span.xLengths != null ? toPixels(span.xLengths.get(0)) : drawer.getX();
				float y = span.yLengths != null ? toPixelsY(span.yLengths.get(0)) : drawer.getY();
				if (span.dxLengths != null)
					x += toPixels(span.dxLengths.get(0));
				if (span.dyLengths != null)
					y += toPixelsY(span.dyLengths.get(0));
				drawer.setPosition(x, y);
				// Nested tspans and text share one drawer, so the position carries over between
				// them.
				renderTextChildren(span, drawer);
				state = saved;
			}
		}
	}
}
