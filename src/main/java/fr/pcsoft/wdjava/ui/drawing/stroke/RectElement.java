/*
 * Rectangle shape filled in by the SVG parser. Position, size and corner radii arrive through
 * setLengthAttribute, which rejects a negative width, height, rx or ry and logs unhandled kinds.
 * reset clears all six lengths.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class RectElement extends ShapeElement
{
	/**
	 * Index 0 serves both negative radii, index 1 a negative height and index 3 a negative width;
	 * index 2 prefixes the unhandled-attribute warning.
	 */
	private static final String[] messages = {decryptStr(toChars("")), 
			decryptStr(toChars("")), 
			decryptStr(toChars("")), 
			decryptStr(toChars(""))};

	Length rx;
	
	Length x;
	Length y;
	Length width;
	Length height;
	Length ry;

	@Override
	public void reset()
	{
		super.reset();
		if (x != null)
		{
			x.reset();
			x = null;
		}
		if (y != null)
		{
			y.reset();
			y = null;
		}
		if (width != null)
		{
			width.reset();
			width = null;
		}
		if (height != null)
		{
			height.reset();
			height = null;
		}
		if (rx != null)
		{
			rx.reset();
			rx = null;
		}
		if (ry != null)
		{
			ry.reset();
			ry = null;
		}
	}

	@Override
	public void setLengthAttribute(final LengthKind lengthKind, final Length val) throws SvgParseException
	{
		// LengthAttributeMap numbers x, y, width, height, rx and ry as 1, 2, 5, 6, 7 and 8; dx and
		// dy (3 and 4) fall to the default branch.
		switch (LengthAttributeMap.ordinals[lengthKind.ordinal()])
		{
			case 1:
			{
				x = val;
				break;
			}
			case 2:
			{
				y = val;
				break;
			}
			case 7:
			{
				rx = val;
				// Each checked length is assigned before the test, so a rejected one stays in its
				// field until reset; zero sizes pass here and Renderer then draws nothing.
				if (rx.getValue() < 0.0f)
				{
					throw new SvgParseException(messages[0]);
				}
				break;
			}
			case 8:
			{
				ry = val;
				if (ry.getValue() < 0.0f)
				{
					throw new SvgParseException(messages[0]);
				}
				break;
			}
			case 6:
			{
				height = val;
				if (height.getValue() < 0.0f)
				{
					throw new SvgParseException(messages[1]);
				}
				break;
			}
			case 5:
			{
				width = val;
				if (width.getValue() < 0.0f)
				{
					throw new SvgParseException(messages[3]);
				}
				break;
			}
			default:
			{
				DebugLog.warn(messages[2] + lengthKind.name());
				break;
			}
		}
	}

	// Reverses the XOR encoding of a stored string.
	private static String decryptStr(char[] arrayOfChar)
	{
		int i = 0;
		for (int count = arrayOfChar.length; count > i; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 35;
					break;
				case 1:
					key = 127;
					break;
				case 2:
					key = 90;
					break;
				case 3:
					key = 95;
					break;
				default:
					key = 23;
					break;
			}
			arrayOfChar[i] = ((char)(arrayOfChar[i] ^ key));
		}
		return new String(arrayOfChar).intern();
	}
	
	/**
	 * A single character gets one more XOR here; strings of any other length are returned as
	 * converted.
	 */
	private static char[] toChars(String paramString)
	{
		char[] arrayOfChar = paramString.toCharArray();
		if (arrayOfChar.length == 1) {
			arrayOfChar[0] = ((char)(arrayOfChar[0] ^ 0x17));
		}
		return arrayOfChar;
	}
}
