package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.utils.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Fonctions d'archive ZIP. Une archive est désignée par le nom que lui donne zipOuvre ; les fonctions rendent 0 si tout va
 * bien, {@link #ZIP_ERREUR} sinon.
 */
public class WDAPIZip
{
	public static final int ZIP_ERREUR = 1;

	private static final Map<String, ZipFile> archives = new HashMap<String, ZipFile>();

	/**
	 * zipOuvre : ouvre l'archive existante du chemin donné sous le nom donné.
	 */
	public static WDObjet zipOuvre(WDObjet nomArchive, String chemin)
	{
		try
		{
			ZipFile zip = new ZipFile(chemin);
			synchronized (archives)
			{
				ZipFile ancienne = archives.put(nomArchive.getString(), zip);
				if (ancienne != null)
					ancienne.close();
			}
			return new WDEntier4(0);
		}
		catch (IOException e)
		{
			return new WDEntier4(ZIP_ERREUR);
		}
	}

	/**
	 * zipExtraitTout : extrait tous les fichiers de l'archive dans le répertoire donné, avec leur chemin dans l'archive.
	 */
	public static WDObjet zipExtraitTout(WDObjet nomArchive, WDObjet repertoire)
	{
		ZipFile zip;
		synchronized (archives)
		{
			zip = archives.get(nomArchive.getString());
		}
		if (zip == null)
			return new WDEntier4(ZIP_ERREUR);
		try
		{
			String base = new File(repertoire.getString()).getCanonicalPath();
			for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();)
			{
				ZipEntry entree = e.nextElement();
				File dest = new File(repertoire.getString(), entree.getName());
				String cheminDest = dest.getCanonicalPath();
				if (!cheminDest.equals(base) && !cheminDest.startsWith(base.endsWith(File.separator) ? base : base + File.separator))
					return new WDEntier4(ZIP_ERREUR);
				if (entree.isDirectory())
				{
					dest.mkdirs();
					continue;
				}
				dest.getParentFile().mkdirs();
				try (InputStream in = zip.getInputStream(entree); OutputStream out = new FileOutputStream(dest))
				{
					StreamUtils.copy(in, out);
				}
			}
			return new WDEntier4(0);
		}
		catch (IOException e)
		{
			return new WDEntier4(ZIP_ERREUR);
		}
	}

	public static WDObjet zipFerme(WDObjet nomArchive)
	{
		ZipFile zip;
		synchronized (archives)
		{
			zip = archives.remove(nomArchive.getString());
		}
		try
		{
			if (zip != null)
				zip.close();
			return new WDEntier4(zip != null ? 0 : ZIP_ERREUR);
		}
		catch (IOException e)
		{
			return new WDEntier4(ZIP_ERREUR);
		}
	}
}
