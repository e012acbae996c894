package fr.pcsoft.wdjava.ui.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.ui.color.ColorSpec;
import fr.pcsoft.wdjava.ui.font.WDPolice;

import org.junit.Test;

/**
 * Style property bags: a value not set is taken from the parent style (copy), then from the defaults.
 */
public class StyleTest
{
	@Test
	public void unsetValuesResolveThroughTheParentStyleThenTheDefaults()
	{
		final BasicStyle parent = new BasicStyle(new WDPolice("", 10, 1), new ColorSpec(0xFF00FF00), null);
		BasicStyle child = new BasicStyle(null, Style.DEFAULT_VALUE, null)
		{
			@Override
			public Style copy()
			{
				return parent;
			}
		};
		// Fill left to the default: the parent's
		assertEquals(0xFF00FF00, ((ColorSpec) child.getValue(2, true)).getColor());
		assertSame(Style.DEFAULT_VALUE, child.getValue(2, false));
		// Font from the parent: bold; italic added to it
		assertTrue(child.hasStyle(1));
		assertFalse(child.hasStyle(2));
		assertTrue(child.setFlag(2, true));
		assertEquals(3, ((WDPolice) child.getRaw(4)).getStyle());
		// Without a parent: the default font and colour
		BasicStyle alone = new BasicStyle(null, Style.DEFAULT_VALUE, null);
		assertSame(WDPolice.getDefault(), alone.getValue(4, true));
		assertSame(ColorSpec.getDefault(), alone.getValue(2, true));
	}
}
