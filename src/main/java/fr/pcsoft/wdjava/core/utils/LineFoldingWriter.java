package fr.pcsoft.wdjava.core.utils;

import java.io.IOException;
import java.io.Writer;

/**
 * Écrit un texte en pliant ses lignes (RFC 5545 §3.1) : une ligne qui dépasserait la longueur donnée, en octets UTF-8,
 * continue sur la ligne suivante après CRLF et un espace. Un caractère n'est jamais coupé.
 */
public class LineFoldingWriter extends Writer
{
	private final Writer out;
	private final int maxOctets;
	private int lineOctets = 0;

	public LineFoldingWriter(Writer out, int maxOctets)
	{
		this.out = out;
		this.maxOctets = maxOctets;
	}

	@Override
	public void write(char[] chars, int offset, int length) throws IOException
	{
		for (int i = offset; i < offset + length; i++)
		{
			final char c = chars[i];
			if (c == '\n' || c == '\r')
			{
				out.write(c);
				lineOctets = 0;
				continue;
			}
			final int octets = c < 0x80 ? 1 : c < 0x800 ? 2 : Character.isLowSurrogate(c) ? 0 : Character.isHighSurrogate(c) ? 4 : 3;
			if (octets > 0 && lineOctets + octets > maxOctets)
			{
				out.write("\r\n ");
				lineOctets = 1;
			}
			out.write(c);
			lineOctets += octets;
		}
	}

	@Override
	public LineFoldingWriter append(CharSequence text) throws IOException
	{
		write(String.valueOf(text));
		return this;
	}

	@Override
	public LineFoldingWriter append(char c) throws IOException
	{
		write(c);
		return this;
	}

	@Override
	public void flush() throws IOException
	{
		out.flush();
	}

	@Override
	public void close() throws IOException
	{
		out.close();
	}
}
