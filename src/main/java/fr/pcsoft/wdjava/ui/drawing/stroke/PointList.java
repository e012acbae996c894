package fr.pcsoft.wdjava.ui.drawing.stroke;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.utils.FloatList;

class PointList
extends ShapeElement
{
	private static final String MESSAGE = decryptString(toXoredChars(""));

	FloatList points;

	public PointList()
	{
		super();
		this.points = new FloatList(8);
	}

	@Override
	public void setFloatAttribute(final LengthKind lengthKind, final float n) throws SvgParseException
	{
		DebugLog.assertTrue(lengthKind == LengthKind.points, MESSAGE + lengthKind.name());
		if (lengthKind == LengthKind.points)
		{
			this.points.add(n);
		}
	}

	@Override
	public void reset()
	{
		super.reset();
		this.points = null;
	}

	// XOR-decodes an obfuscated string with a repeating five-character key
	private static String decryptString(final char[] array)
	{
		final int length = array.length;
		for (int i = 0; length > i; ++i)
		{
			char c2;
			switch (i % 5)
			{
			case 0:
			{
				c2 = 'w';
				break;
			}
			case 1:
			{
				c2 = 'C';
				break;
			}
			case 2:
			{
				c2 = '\u001a';
				break;
			}
			case 3:
			{
				c2 = '\u0004';
				break;
			}
			default:
				c2 = '2';
				break;
			}
			array[i] ^= c2;
		}
		return new String(array).intern();
	}

	private static char[] toXoredChars(final String s)
	{
		final char[] charArray = s.toCharArray();
		if (charArray.length == 1)
		{
			final int n = 0;
			charArray[n] ^= '2';
		}
		return charArray;
	}
}
