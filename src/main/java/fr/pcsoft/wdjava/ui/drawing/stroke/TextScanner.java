/*
 * A cursor over one trimmed string that parses numbers, lengths with units, 0/1 flags, quoted
 * strings, tokens and function names. Most readers advance position only on success; on failure
 * they restore it and return null, NaN, Integer.MIN_VALUE or false. next() moves the cursor
 * forward one character and returns -1 once it reaches length, which ends the scanning loops.
 * skipWhitespace and skipComma separate values between reads.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.utils.StringUtils;

final class TextScanner
{
	private String text;

	/**
	 * Cached text length; position ranges from 0 to this value, and isAtEnd is true once position
	 * reaches it.
	 */
	private int length = 0;

	protected int position = 0;

	public TextScanner(String val)
	{
		setText(val);
	}

	/**
	 * Example: for 'abc' x, the loop stops on the closing quote at index 4, position becomes 5,
	 * and the result is abc. Without a closing quote, the position is restored and null is
	 * returned.
	 */
	public String readQuoted()
	{
		int c;
		if (isAtEnd())
			return null;
		int savePos = position;
		char quoteChar = text.charAt(savePos);
		if ((quoteChar != '\'') && (quoteChar != '"'))
			return null;

		for (c = next(); (c != -1) && (c != quoteChar); c = next())
			;
		if (c == -1)
		{
			position = savePos;
			return null;
		}
		position++;
		return text.substring(savePos + 1, position - 1);
	}

	public final boolean consume(String str)
	{
		int len = str.length();
		// The bounds check keeps substring from throwing when fewer than len characters remain.
		if (position > (text.length() - len))
			return false;

		if (text.substring(position, position + len).equals(str))
		{
			position += len;
			return true;
		}
		return false;
	}

	public final boolean consumeChar(char c)
	{
		if (isAtEnd() || (text.charAt(position) != c))
			return false;
		position++;
		return true;
	}

	public final boolean skipComma()
	{
		skipWhitespace();
		if (consumeChar(','))
		{
			skipWhitespace();
			return true;
		}
		return false;
	}

	/**
	 * Pre-increments position; stepping onto length returns -1 and leaves position equal to
	 * length.
	 */
	protected int next()
	{
		if ((!isAtEnd()) && ((++position) != length))
			return text.charAt(position);
		return -1;
	}

	public final int readChar()
	{
		return isAtEnd() ? -1 : text.charAt(position++);
	}

	public final float readOptionalFloat()
	{
		int saveposition = position;
		// A leading comma is optional. If no number follows, position is rewound to before the
		// comma as well.
		skipComma();
		float ret = readFloat();
		if (!Float.isNaN(ret))
			return ret;
		position = saveposition;
		return Float.NaN;
	}

	public String readRemaining()
	{
		if (isAtEnd())
			return null;
		int savePos = position;
		position = length;
		return text.substring(savePos);
	}

	/**
	 * Returns the run up to the next whitespace character without moving the cursor; at the end,
	 * it returns an empty string.
	 */
	public final String peekToken()
	{
		int currentPos = position;
		while (!isAtEnd() && !StringUtils.isWhitespace(text.charAt(position)))
			position++;

		String str = text.substring(currentPos, position);
		position = currentPos;
		return str;
	}

	/**
	 * Returns null if the current character is whitespace or delim. Otherwise it leaves position
	 * on the delimiter or whitespace that stopped the scan, so the caller can consume it.
	 */
	public final String readUntil(char delim)
	{
		if (isAtEnd())
			return null;
		int c = text.charAt(position);
		if (StringUtils.isWhitespace(c) || (c == delim))
			return null;
		int savePos = position;

		for (c = next(); (c != -1) && (c != delim) && !StringUtils.isWhitespace(c); c = next())
			;

		return text.substring(savePos, position);
	}

	public final float readFloat()
	{
		if (isAtEnd())
			return Float.NaN;
		int strPos = position;
		char nextChar = text.charAt(strPos);
		if ((nextChar == '-') || (nextChar == '+'))
			nextChar = (char) next();
		int savePosition = strPos;
		if (Character.isDigit(nextChar))
		{
			savePosition = position + 1;
			for (nextChar = (char) next(); Character.isDigit(nextChar); nextChar = (char) next())
				savePosition = position + 1;
		}
		if (nextChar == '.')
		{
			savePosition = position + 1;
			for (nextChar = (char) next(); Character.isDigit(nextChar); nextChar = (char) next())
				savePosition = position + 1;
		}
		// An e with no digits after it, as in 2em, leaves savePosition after the 2, so the e is
		// left for readUnit.
		if ((nextChar == 'e') || (nextChar == 'E'))
		{
			nextChar = (char) next();
			if ((nextChar == '-') || (nextChar == '+'))
				nextChar = (char) next();
			if (Character.isDigit(nextChar))
			{
				savePosition = position + 1;
				for (nextChar = (char) next(); Character.isDigit(nextChar); nextChar = (char) next())
					savePosition = position + 1;
			}
		}
		position = strPos;
		strPos = position;
		// Nothing numeric was found (for example a lone sign): NaN is returned with position back
		// at the start.
		if (savePosition == strPos)
			return Float.NaN;
		String number = text.substring(strPos, savePosition);
		position = savePosition;
		return (float) ByteDecoder.parseDouble(number);
	}

	public final boolean readFlag()
	{
		if (isAtEnd())
			return false;
		char nextChar = text.charAt(position);
		// Reads exactly one character, so 10 yields true and leaves 0 unread.
		if ((nextChar != '0') && (nextChar != '1'))
			return false;
		position++;
		return nextChar == '1';
	}

	public final void reset()
	{
		text = null;
		length = 0;
		position = 0;
	}

	public final Length readLength()
	{
		float val = readFloat();
		if (Float.isNaN(val))
			return null;
		LengthUnit unit = readUnit();
		// For 50% this gives 50 with percent; with no recognised unit, the one-argument Length
		// constructor is used.
		return (unit != null) ? new Length(val, unit) : new Length(val);
	}

	public final boolean isAtEnd()
	{
		return position >= length;
	}

	public final boolean isAtLetter()
	{
		if (isAtEnd())
			return false;
		int letter = text.charAt(position);
		return isLetter(letter);
	}

	public final int readInt()
	{
		if (isAtEnd())
			return Integer.MIN_VALUE;
		int numberPos = position;
		char nextChar = text.charAt(position);
		if ((nextChar == '-') || (nextChar == '+'))
			nextChar = (char) next();
		int savePosition = numberPos;
		if (Character.isDigit(nextChar))
		{
			savePosition = position + 1;
			for (nextChar = (char) next(); Character.isDigit(nextChar); nextChar = (char) next())
				savePosition = position + 1;
		}
		position = numberPos;
		numberPos = position;
		// Integer.MIN_VALUE means no digits were found, with position unchanged.
		if (savePosition == numberPos)
			return Integer.MIN_VALUE;
		String number = text.substring(numberPos, savePosition);
		position = savePosition;
		return ByteDecoder.parseInt(number);
	}

	public final LengthUnit readUnit()
	{
		if (isAtEnd())
			return null;
		if (text.charAt(position) == '%')
		{
			position++;
			return LengthUnit.percent;
		}
		int savePos = position;
		// Units other than % are matched on exactly two characters; with fewer left, null is
		// returned.
		if ((savePos + 2) <= length)
		{
			LengthUnit unit = LengthUnit.getUnitFromName(text.substring(savePos, savePos + 2));
			if (unit != null)
				position += 2;
			return unit;
		}
		return null;
	}

	/**
	 * Example: rotate (45) reads letters up to index 6, skips the space, consumes the parenthesis
	 * and returns rotate, leaving position on 45. If the scan does not reach a parenthesis,
	 * position is restored. A parenthesis at the start returns an empty name.
	 */
	public final String readFunctionName()
	{
		if (isAtEnd())
			return null;
		int saveLoc = position;
		int c;
		for (c = text.charAt(saveLoc); isLetter(c); c = next())
			;
		int funcNameEnd = position;

		for (; StringUtils.isWhitespace(c); c = next())
			;

		if (c == '(')
		{
			position++;
			return text.substring(saveLoc, funcNameEnd);
		}
		position = saveLoc;
		return null;
	}

	public final void skipWhitespace()
	{
		for (; ((!isAtEnd()) && StringUtils.isWhitespace(text.charAt(position))); position++)
			;
	}

	public final boolean hasText()
	{
		return text != null;
	}

	public final void setText(String val)
	{
		// Trimming means leading and trailing whitespace is never seen, so isAtEnd already holds
		// after the last significant character.
		val = val.trim();
		text = val;
		length = val.length();
		position = 0;
	}

	/**
	 * ASCII letters only; accented or other Unicode letters return false.
	 */
	public final boolean isLetter(int c)
	{
		return ((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z'));
	}
}
