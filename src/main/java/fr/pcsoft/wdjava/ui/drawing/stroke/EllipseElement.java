package fr.pcsoft.wdjava.ui.drawing.stroke;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class EllipseElement extends ShapeElement
{
	private static final String[] STRINGS
	= {
			decryptString(toXoredChars("")),
			decryptString(toXoredChars(""))
	};

	Length ry;
	Length cx;
	Length rx;
	Length cy;

	@Override
	public void reset()
	{
		super.reset();
		if (this.cx != null)
		{
			this.cx.reset();
			this.cx = null;
		}
		if (this.cy != null)
		{
			this.cy.reset();
			this.cy = null;
		}
		if (this.rx != null)
		{
			this.rx.reset();
			this.rx = null;
		}
		if (this.ry != null)
		{
			this.ry.reset();
			this.ry = null;
		}
	}

	@Override
	public void setLengthAttribute(final LengthKind lengthKind, final Length length) throws SvgParseException
	{
		switch (LengthAttributeMap.ordinals[lengthKind.ordinal()])
		{
		case 7:
			this.rx = length;
			if (this.rx.getValue() < 0.0f)
			{
				throw new SvgParseException(STRINGS[0]);
			}
			break;
		case 8:
			this.ry = length;
			if (this.ry.getValue() < 0.0f)
			{
				throw new SvgParseException(STRINGS[0]);
			}
			break;
		case 9:
			this.cx = length;
			break;
		case 10:
			this.cy = length;
			break;
		default:
			DebugLog.warn(STRINGS[1] + lengthKind.name());
			break;
		}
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
				c2 = 'Y';
				break;
			}
			case 1:
			{
				c2 = 'A';
				break;
			}
			case 2:
			{
				c2 = '\u0007';
				break;
			}
			case 3:
			{
				c2 = '.';
				break;
			}
			default:
				c2 = 'l';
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
			charArray[n] ^= 'l';
		}
		return charArray;
	}

}
