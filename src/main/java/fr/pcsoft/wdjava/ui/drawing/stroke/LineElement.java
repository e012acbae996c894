/*
 * Line shape filled in by the SVG parser. x1, y1, x2 and y2 are stored as given, with no sign
 * check, and reset clears them.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class LineElement extends ShapeElement
{
	private static final String MESSAGE = decryptString(toXoredChars(""));

	Length y1;
	Length y2;
	Length x2;
	Length x1;

	@Override
	public void reset()
	{
		super.reset();
		if (this.x1 != null)
		{
			this.x1.reset();
			this.x1 = null;
		}
		if (this.y1 != null)
		{
			this.y1.reset();
			this.y1 = null;
		}
		if (this.x2 != null)
		{
			this.x2.reset();
			this.x2 = null;
		}
		if (this.y2 != null)
		{
			this.y2.reset();
			this.y2 = null;
		}
	}

	@Override
	public void setLengthAttribute(final LengthKind lengthKind, final Length length) throws SvgParseException
	{
		// LengthAttributeMap numbers x1 to y2 as 12 to 15; any other kind, including those with no
		// number (0), is only logged with MESSAGE as prefix.
		switch (LengthAttributeMap.ordinals[lengthKind.ordinal()])
		{
		case 12:
			this.x1 = length;
			break;
		case 13:
			this.y1 = length;
			break;
		case 14:
			this.x2 = length;
			break;
		case 15:
			this.y2 = length;
			break;
		default:
			DebugLog.warn(MESSAGE + lengthKind.name());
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
			// The key repeats every fifth character; the array is changed in place and the
			// interned result is shared.
			switch (i % 5)
			{
			case 0:
			{
				c2 = '\u001f';
				break;
			}
			case 1:
			{
				c2 = '\u0010';
				break;
			}
			case 2:
			{
				c2 = '\u0014';
				break;
			}
			case 3:
			{
				c2 = 'b';
				break;
			}
			default:
				c2 = 'A';
				break;
			}
			array[i] ^= c2;
		}
		return new String(array).intern();
	}

	private static char[] toXoredChars(final String s)
	{
		final char[] charArray = s.toCharArray();
		// Only a one-character input gets this extra XOR before decryptString; longer inputs pass
		// through unchanged.
		if (charArray.length == 1)
		{
			final int n = 0;
			charArray[n] ^= 'A';
		}
		return charArray;
	}
}
