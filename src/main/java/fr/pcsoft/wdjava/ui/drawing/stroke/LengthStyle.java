package fr.pcsoft.wdjava.ui.drawing.stroke;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class LengthStyle extends ShapeBaseLengthSet
{
	private static final String[] messages = {decryptStr(toChars("")), 
			decryptStr(toChars("")), 
			decryptStr(toChars("")), 
			decryptStr(toChars(""))};

	Length considerAsV;
	
	Length theLength;
	Length considerAsH;
	Length notWidth;
	Length heightLength;
	Length considerAsI;

	@Override
	public void reset()
	{
		super.reset();
		if (theLength != null)
		{
			theLength.reset();
			theLength = null;
		}
		if (considerAsH != null)
		{
			considerAsH.reset();
			considerAsH = null;
		}
		if (notWidth != null)
		{
			notWidth.reset();
			notWidth = null;
		}
		if (heightLength != null)
		{
			heightLength.reset();
			heightLength = null;
		}
		if (considerAsV != null)
		{
			considerAsV.reset();
			considerAsV = null;
		}
		if (considerAsI != null)
		{
			considerAsI.reset();
			considerAsI = null;
		}
	}

	@Override
	public void setLengthAttribute(final LengthKind lengthKind, final Length val) throws SvgParseException
	{
		switch (LengthAttributeMap.ordinals[lengthKind.ordinal()])
		{
			case 1:
			{
				theLength = val;
				break;
			}
			case 2:
			{
				considerAsH = val;
				break;
			}
			case 7:
			{
				considerAsV = val;
				if (considerAsV.getValue() < 0.0f)
				{
					throw new SvgParseException(messages[0]);
				}
				break;
			}
			case 8:
			{
				considerAsI = val;
				if (considerAsI.getValue() < 0.0f)
				{
					throw new SvgParseException(messages[0]);
				}
				break;
			}
			case 6:
			{
				heightLength = val;
				if (heightLength.getValue() < 0.0f)
				{
					throw new SvgParseException(messages[1]);
				}
				break;
			}
			case 5:
			{
				notWidth = val;
				if (notWidth.getValue() < 0.0f)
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
	
	private static char[] toChars(String paramString)
	{
		char[] arrayOfChar = paramString.toCharArray();
		if (arrayOfChar.length == 1) {
			arrayOfChar[0] = ((char)(arrayOfChar[0] ^ 0x17));
		}
		return arrayOfChar;
	}
}
