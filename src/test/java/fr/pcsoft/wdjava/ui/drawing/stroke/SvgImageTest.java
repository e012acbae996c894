/*
 * Renders small SVG documents with native graphics and checks chosen pixels, so each assertion
 * depends on where a shape lands after scaling. ApplicationServices is set up with the Robolectric
 * application before each test. Documents are passed as UTF-8 bytes, either to
 * loadBitmapFromBytes, which parses and renders in one call, or to parse and then renderBitmap,
 * which also gives access to the parsed tree through findReference and getBounds.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.Base64;

import fr.pcsoft.wdjava.core.application.ApplicationServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;

/**
 * SVG drawn to a bitmap: the view box scaled to the size asked, shapes with their fill, style and transform.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SvgImageTest
{
	/**
	 * The 200 by 100 viewBox is twice the 100 by 50 size, so at 100 by 50 every coordinate is
	 * halved: the red rect covers x 0 to 50, the circle centred at (150, 50) with radius 40
	 * becomes centre (75, 25) radius 20, and the path triangle (0,90),(10,90),(10,100) becomes
	 * (0,45),(5,45),(5,50).
	 */
	private static final String SVG = "<svg xmlns='http://www.w3.org/2000/svg' width='100' height='50' viewBox='0 0 200 100'>"
			+ "<rect x='0' y='0' width='100' height='100' fill='#ff0000'/>"
			+ "<g transform='translate(100,0)'><circle cx='50' cy='50' r='40' style='fill:blue;stroke:none'/></g>"
			+ "<path d='M 0 90 h 10 v 10 z' fill='lime'/>"
			+ "<unknown><rect width='200' height='100'/></unknown>"
			+ "</svg>";

	@Before
	public void setUp()
	{
		ApplicationServices.init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void shapesAreDrawnScaledFromTheViewBox()
	{
		byte[] source = SVG.getBytes(StandardCharsets.UTF_8);
		Bitmap image = SvgImage.loadBitmapFromBytes(source, 100, 50);
		assertEquals(100, image.getWidth());
		assertEquals(Color.RED, image.getPixel(25, 25));
		assertEquals(Color.BLUE, image.getPixel(75, 25));
		// Outside the circle: nothing drawn there
		assertEquals(Color.TRANSPARENT, image.getPixel(99, 1));
		// (4, 46) is inside the scaled triangle, whose edge runs along y = 45 + x; the CSS colour
		// lime is 0x00FF00, equal to Color.GREEN.
		assertEquals(Color.GREEN, image.getPixel(4, 46));

		// Its own size, from width and height
		Bitmap propre = SvgImage.loadBitmapFromBytes(source, 0, 0);
		assertEquals(50, propre.getHeight());
		// The parsed image's bounds are the 100 by 50 box from width and height.
		assertEquals(new RectF(0, 0, 100, 50), SvgImage.parse(new java.io.ByteArrayInputStream(source), 0).getBounds(96));
	}

	@Test
	public void gradientsListsAndBadDocuments()
	{
		String svg = "<svg xmlns='http://www.w3.org/2000/svg' width='100' height='10'>"
				+ "<defs><linearGradient id='g'><stop offset='0' stop-color='#000000'/><stop offset='100%' stop-color='#ffffff'/></linearGradient></defs>"
				+ "<rect width='100' height='10' fill='url(#g)'/>"
				+ "<polyline id='p' points='10 20 30,40' fill='none'/></svg>";
		SvgImage image = SvgImage.parse(new java.io.ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), 0);
		Bitmap bitmap = SvgImage.renderBitmap(image, 100, 10);
		int gauche = Color.red(bitmap.getPixel(5, 5)), droite = Color.red(bitmap.getPixel(95, 5));
		// Black to white across 100 pixels: the red channel at x 5 must be under 40 and at x 95
		// over 215.
		assertTrue(gauche + " < " + droite, gauche < 40 && droite > 215);
		// Numbers separated by spaces or commas: four coordinates
		assertEquals(4, ((PointList) image.findReference("#p")).points.size());

		// A truncated document gives null from parse instead of throwing.
		assertNull(SvgImage.parse(new java.io.ByteArrayInputStream("<svg".getBytes(StandardCharsets.UTF_8)), 0));
	}

	@Test
	public void useDrawsItsReferenceAndImageItsPicture()
	{
		Bitmap rouge = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		rouge.eraseColor(Color.RED);
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		rouge.compress(Bitmap.CompressFormat.PNG, 100, png);
		// The rect in defs is not drawn itself, so (5, 5) stays transparent; use draws it again at
		// x 50, covering (55, 5); the 2 by 2 red PNG is stretched over x 80 to 100.
		String svg = "<svg xmlns='http://www.w3.org/2000/svg' xmlns:xlink='http://www.w3.org/1999/xlink' width='100' height='10'>"
				+ "<defs><rect id='r' width='10' height='10' fill='blue'/></defs><use href='#r' x='50'/>"
				+ "<image xlink:href='data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)
				+ "' x='80' width='20' height='10'/></svg>";
		Bitmap bitmap = SvgImage.loadBitmapFromBytes(svg.getBytes(StandardCharsets.UTF_8), 100, 10);
		assertEquals(Color.TRANSPARENT, bitmap.getPixel(5, 5));
		assertEquals(Color.BLUE, bitmap.getPixel(55, 5));
		assertEquals(Color.RED, bitmap.getPixel(90, 5));
	}
}
