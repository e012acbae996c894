package fr.pcsoft.wdjava.core.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Lecteur de lignes logiques d'un texte plié (RFC 5545 §3.1) : une ligne qui commence par un espace ou une tabulation
 * continue la précédente, sans ce premier caractère. Les lignes vides sont sautées.
 */
public class LineReader
{
	private final BufferedReader reader;
	private String next = null;
	private int nextNumber = 0;
	private int readCount = 0;
	private int lineNumber = 0;

	public LineReader(Reader reader)
	{
		this.reader = reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader);
	}

	private String readPhysical() throws IOException
	{
		String line = reader.readLine();
		if (line != null)
			readCount++;
		return line;
	}

	/**
	 * @return la ligne logique suivante, ou null à la fin du texte
	 */
	public String nextLine() throws IOException
	{
		String line = next;
		int number = nextNumber;
		next = null;
		while (line == null || line.isEmpty())
		{
			line = readPhysical();
			number = readCount;
			if (line == null)
				return null;
		}
		StringBuilder sb = new StringBuilder(line);
		String following;
		while ((following = readPhysical()) != null && !following.isEmpty() && (following.charAt(0) == ' ' || following.charAt(0) == '\t'))
			sb.append(following, 1, following.length());
		next = following;
		nextNumber = readCount;
		lineNumber = number;
		return sb.toString();
	}

	/**
	 * @return le numéro (à partir de 1) de la première ligne physique de la dernière ligne logique lue
	 */
	public int getLineNumber()
	{
		return lineNumber;
	}
}
