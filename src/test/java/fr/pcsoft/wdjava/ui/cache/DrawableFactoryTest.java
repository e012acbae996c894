/*
 * Decodes a generated PNG through DrawableFactory at a target size, checks the size of the result,
 * and checks that a second equal request reuses the cached bitmap. It then tests
 * DecodeOptions.computeSampleSize directly, with outWidth and outHeight set by hand.
 */
package fr.pcsoft.wdjava.ui.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import fr.pcsoft.wdjava.core.application.ApplicationServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * An image file decoded at a target size (sampled) and kept in the image cache.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawableFactoryTest
{
	@Before
	public void setUp()
	{
		ApplicationServices.init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void imageIsDecodedSampledToTheTargetSizeAndCached() throws Exception
	{
		File png = File.createTempFile("image", ".png");
		png.deleteOnExit();
		// A 400 by 200 image with a target of 100 by 50 shrinks by 4 on both sides.
		ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", png);

		DecodeOptions options = DrawableFactory.createDecodeOptions();
		options.setTargetSize(100, 50);
		BitmapDrawable image = (BitmapDrawable) DrawableFactory.getDrawable(png.getPath(), options);
		assertNotNull(image);
		Bitmap bitmap = image.getBitmap();
		assertEquals(100, bitmap.getWidth());
		assertEquals(50, bitmap.getHeight());

		DecodeOptions encore = DrawableFactory.createDecodeOptions();
		encore.setTargetSize(100, 50);
		// Fresh options with the same target give back the same Bitmap object rather than a new
		// decode.
		assertSame(bitmap, ((BitmapDrawable) DrawableFactory.getDrawable(png.getPath(), encore)).getBitmap());
	}

	@Test
	public void sampleSizeComparesWidthWithWidthAndHeightWithHeight()
	{
		DecodeOptions options = new DecodeOptions();
		options.setTargetSize(300, 100);
		options.outWidth = 100;
		options.outHeight = 300;
		// A height of 300 against a target of 100 gives 3, while a width of 100 is under its
		// target of 300; with a height of 100 nothing exceeds the target, and the result is 1.
		assertEquals(3, options.computeSampleSize());
		options.outHeight = 100;
		assertEquals(1, options.computeSampleSize());
	}
}
