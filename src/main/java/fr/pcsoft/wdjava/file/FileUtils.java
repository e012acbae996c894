package fr.pcsoft.wdjava.file;

import fr.pcsoft.wdjava.core.ReadOptions;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.utils.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Fonctions utilitaires sur les chemins et les fichiers.
 */
public final class FileUtils
{
	/** Parties d'un chemin pour getPathPart : disque, répertoire, nom, extension. */
	public static final int PART_DRIVE = 1;
	public static final int PART_DIRECTORY = 2;
	public static final int PART_NAME = 4;
	public static final int PART_EXTENSION = 8;

	private FileUtils()
	{
	}

	/**
	 * Fichier désigné par un chemin ; un chemin relatif part du répertoire des fichiers de l'application.
	 */
	public static File getFile(String path)
	{
		File file = new File(normalizePath(path));
		return file.isAbsolute() ? file : new File(ApplicationServices.getInstance().getFilesDirectory(), file.getPath());
	}

	/**
	 * Chemin complet du fichier désigné (voir {@link #getFile(String)}).
	 */
	public static String resolvePath(String path)
	{
		return getFile(path).getPath();
	}

	/**
	 * Chemin avec le séparateur du système, sans séparateur répété ni final.
	 */
	public static String normalizePath(String path)
	{
		String s = path.replace('\\', File.separatorChar);
		String doubled = File.separator + File.separator;
		while (s.contains(doubled))
			s = s.replace(doubled, File.separator);
		if (s.length() > 1 && s.endsWith(File.separator))
			s = s.substring(0, s.length() - 1);
		return s;
	}

	public static String addTrailingSeparator(String path)
	{
		return path.endsWith(File.separator) ? path : path + File.separator;
	}

	/**
	 * Les parties demandées du chemin (combinaison de PART_*), dans l'ordre disque, répertoire, nom, extension.
	 * Le répertoire garde son séparateur final ; l'extension garde son point. Android n'a pas de disque.
	 */
	public static String getPathPart(String path, int parts)
	{
		String s = path.replace('\\', File.separatorChar);
		int slash = s.lastIndexOf(File.separatorChar);
		String directory = s.substring(0, slash + 1);
		String fileName = s.substring(slash + 1);
		int dot = fileName.lastIndexOf('.');
		String name = dot >= 0 ? fileName.substring(0, dot) : fileName;
		String extension = dot >= 0 ? fileName.substring(dot) : "";
		StringBuilder sb = new StringBuilder();
		if ((parts & PART_DIRECTORY) != 0)
			sb.append(directory);
		if ((parts & PART_NAME) != 0)
			sb.append(name);
		if ((parts & PART_EXTENSION) != 0)
			sb.append(extension);
		return sb.toString();
	}

	/**
	 * Contenu entier du fichier.
	 */
	public static byte[] readBytes(String path, ReadOptions options) throws FileException
	{
		File file = getFile(path);
		try
		{
			return Files.readAllBytes(file.toPath());
		}
		catch (IOException e)
		{
			throw new FileException(file.exists() ? 2 : 1, e.toString());
		}
	}

	/**
	 * Crée le fichier désigné (voir {@link #getFile(String)}) et ses répertoires manquants. Un fichier qui existe déjà
	 * est gardé, sauf en création exclusive, qui échoue alors.
	 */
	public static File createFile(String path, boolean exclusive) throws IOException
	{
		File file = getFile(path);
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		if (!file.createNewFile() && exclusive)
			throw new IOException(file.getPath());
		return file;
	}

	/**
	 * Crée un fichier temporaire vide dans le répertoire donné, sinon dans le cache de l'application. Le préfixe
	 * est complété s'il est plus court que les 3 caractères qu'exige File.createTempFile.
	 */
	public static File createTempFile(String prefix, String suffix, File directory) throws IOException
	{
		if (directory == null)
			directory = SystemUtils.getCacheDirectory();
		return File.createTempFile((prefix + "tmp").substring(0, Math.max(3, prefix.length())), suffix, directory);
	}
}
