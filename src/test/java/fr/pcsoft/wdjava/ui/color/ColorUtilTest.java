package fr.pcsoft.wdjava.ui.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * Colours: the language's 0x00BBGGRR values and CSS strings to ARGB, and the conversions the styles rest on.
 */
public class ColorUtilTest
{
	@Test
	public void languageColoursAndCssStringsBecomeArgb()
	{
		// Language red (0x0000FF) is opaque ARGB red; -2 stays as it is; -1 is the transparent predefined colour
		assertEquals(0xFFFF0000, ColorUtil.resolveColor(0x0000FF));
		assertEquals(-2, ColorUtil.resolveColor(-2));
		assertEquals(0, ColorUtil.resolveColor(-1));
		assertEquals(0xFFFF8000, ColorUtil.parseColor("#ff8000"));
		assertEquals(0xFF112233, ColorUtil.parseColor("#123"));
		assertEquals(0xFF0A141E, ColorUtil.parseColor("rgb(10,20,30)"));
		// A wrapped colour gives back its language value
		assertEquals(0x0080FF, ColorUtil.wrap(0x0080FF).getValue());
		assertSame(ColorUtil.wrap(0x123456), ColorUtil.wrap(0x123456));
		assertEquals("#ff0000", ColorUtil.toHexString(0xFFFF0000).toLowerCase());
	}

	@Test
	public void hslRoundTripAndBlend()
	{
		int[] hsl = ColorUtil.rgbToHsl(0xFF3366CC);
		assertEquals(0xFF3366CC, ColorUtil.hslToRgb(hsl[0], hsl[2], hsl[1]));
		assertEquals(0xFF7F7F7F, ColorUtil.blend(0xFF000000, 0xFFFFFFFF, 0.5f));
		assertEquals(0xFF00FFFF, ColorUtil.invert(0xFFFF0000));
		// Lighter and darker of a colour that is not predefined: +/- 64 on each component
		assertEquals(0xFF5050FF, ColorUtil.lighter(0xFF1010FF).getColor());
		assertEquals(0xFF0000BF, ColorUtil.darker(0xFF0000FF).getColor());
		assertNull(ColorSpec.find(0x123456));
	}

	@Test
	public void aNegativeHueShiftWrapsAround()
	{
		// green (120) shifted by -180 degrees is magenta (300)
		assertEquals(0xFFFF00FF, ColorUtil.adjustHsl(0xFF00FF00, -180, 0, 0));
	}
}
