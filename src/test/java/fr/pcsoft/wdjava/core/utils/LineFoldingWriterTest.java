package fr.pcsoft.wdjava.core.utils;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

/**
 * Folding long lines at 75 octets, and reading them back unfolded.
 */
public class LineFoldingWriterTest
{
	@Test
	public void foldsAtSeventyFiveOctetsAndUnfoldsBack() throws IOException
	{
		StringBuilder line = new StringBuilder("DESCRIPTION:");
		for (int i = 0; i < 70; i++)
			line.append(i % 2 == 0 ? 'é' : 'x');
		StringWriter out = new StringWriter();
		LineFoldingWriter writer = new LineFoldingWriter(out, 75);
		writer.append(line).append("\r\n");
		writer.flush();

		String[] physical = out.toString().split("\r\n");
		assertEquals(2, physical.length);
		// "DESCRIPTION:" then 21 pairs "éx" fill the 75 octets: the next "é" (2 octets) goes to the next line
		assertEquals(75, physical[0].getBytes("UTF-8").length);
		assertEquals(' ', physical[1].charAt(0));

		LineReader reader = new LineReader(new StringReader(out.toString()));
		assertEquals(line.toString(), reader.nextLine());
		assertEquals(null, reader.nextLine());
	}
}
