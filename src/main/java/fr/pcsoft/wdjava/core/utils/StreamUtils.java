package fr.pcsoft.wdjava.core.utils;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import fr.pcsoft.wdjava.core.ReadOptions;
import fr.pcsoft.wdjava.core.resource.ResourceLoader;
import fr.pcsoft.wdjava.file.FileUtils;

/**
 * Fonctions utilitaires sur les flux.
 */
public final class StreamUtils
{
	private StreamUtils()
	{
	}

	/**
	 * Ferme le flux s'il existe, sans lever d'erreur.
	 */
	public static void closeQuietly(Closeable c)
	{
		if (c != null)
		{
			try
			{
				c.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	/**
	 * Copie le flux dans le fichier (remplacé), puis ferme le flux.
	 */
	public static void copyToFile(InputStream in, File file) throws IOException
	{
		try (OutputStream out = new FileOutputStream(file))
		{
			copy(in, out);
		}
		finally
		{
			closeQuietly(in);
		}
	}

	/**
	 * Copie le flux d'entrée, jusqu'à sa fin, dans le flux de sortie (les deux restent ouverts).
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
	}

	/**
	 * Ouvre une source nommée : ressource de l'application, URL (avec "://") ou fichier.
	 */
	public static InputStream openStream(String source, ReadOptions options) throws IOException
	{
		InputStream in = ResourceLoader.openResource(source);
		if (in != null)
			return in;
		if (source.contains("://"))
			return new URL(source).openStream();
		return new FileInputStream(FileUtils.getFile(source));
	}
}
