package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDEntier8;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Fonctions sur les fichiers et les répertoires du disque.
 */
public class WDAPIFichier
{
	private static final Map<Integer, RandomAccessFile> fichiersOuverts = new HashMap<Integer, RandomAccessFile>();
	private static int dernierIdentifiant = 0;

	/**
	 * fRepSupprime : supprime le répertoire ; avec une option non nulle, son contenu aussi, sinon il doit être vide.
	 */
	public static WDObjet fRepSupprime(String repertoire, int option)
	{
		File rep = new File(repertoire);
		return new WDBooleen(rep.isDirectory() && (option != 0 ? supprimer(rep) : rep.delete()));
	}

	public static WDObjet fRepertoireExiste(String repertoire)
	{
		return new WDBooleen(new File(repertoire).isDirectory());
	}

	public static WDObjet fRepCree(String repertoire)
	{
		File rep = new File(repertoire);
		return new WDBooleen(rep.mkdirs() || rep.isDirectory());
	}

	/**
	 * fRepTaille : taille en octets des fichiers du répertoire et de ses sous-répertoires, -1 s'il n'existe pas.
	 */
	public static WDObjet fRepTaille(String repertoire)
	{
		File rep = new File(repertoire);
		return new WDEntier8(rep.isDirectory() ? taille(rep) : -1L);
	}

	/**
	 * fListeFichier : chemins complets des fichiers qui répondent au motif (* et ?) dans son répertoire, séparés par RC.
	 */
	public static WDObjet fListeFichier(String motif)
	{
		File f = new File(motif);
		File rep = f.getParentFile() != null ? f.getParentFile() : new File(".");
		String nom = f.getName();
		Pattern p = nom.equals("*.*") ? Pattern.compile(".*") : Pattern.compile(StringUtils.wildcardToRegex(nom, true), Pattern.CASE_INSENSITIVE);
		File[] fichiers = rep.listFiles();
		StringBuilder res = new StringBuilder();
		if (fichiers != null)
		{
			Arrays.sort(fichiers);
			for (File fichier : fichiers)
			{
				if (fichier.isFile() && p.matcher(fichier.getName()).matches())
				{
					if (res.length() > 0)
						res.append("\r\n");
					res.append(fichier.getPath());
				}
			}
		}
		return new WDChaineU(res.toString());
	}

	public static WDObjet fFichierExiste(String fichier)
	{
		return new WDBooleen(new File(fichier).isFile());
	}

	public static WDObjet fSupprime(String fichier)
	{
		File f = new File(fichier);
		return new WDBooleen(f.isFile() && f.delete());
	}

	/**
	 * fRenomme : renomme ou déplace le fichier, éventuellement vers un autre répertoire.
	 */
	public static WDObjet fRenomme(String source, String destination)
	{
		try
		{
			Files.move(new File(source).toPath(), new File(destination).toPath());
			return new WDBooleen(true);
		}
		catch (IOException e)
		{
			return new WDBooleen(false);
		}
	}

	/**
	 * fTaille : taille du fichier en octets, -1 s'il n'existe pas.
	 */
	public static WDObjet fTaille(String fichier)
	{
		File f = new File(fichier);
		return new WDEntier8(f.isFile() ? f.length() : -1L);
	}

	/**
	 * fOuvre : ouvre un fichier existant et rend son identifiant, -1 en cas d'erreur. Le code ne fait que lire les
	 * fichiers qu'il ouvre : le mode n'est pas distingué.
	 */
	public static WDObjet fOuvre(String fichier, int mode)
	{
		try
		{
			RandomAccessFile raf = new RandomAccessFile(fichier, "r");
			synchronized (fichiersOuverts)
			{
				fichiersOuverts.put(++dernierIdentifiant, raf);
				return new WDEntier4(dernierIdentifiant);
			}
		}
		catch (IOException e)
		{
			return new WDEntier4(-1);
		}
	}

	/**
	 * fLit : lit au plus le nombre d'octets donné à la position courante.
	 */
	public static WDObjet fLit(int identifiant, int nbOctets)
	{
		RandomAccessFile raf;
		synchronized (fichiersOuverts)
		{
			raf = fichiersOuverts.get(identifiant);
		}
		byte[] lus = new byte[0];
		if (raf != null)
		{
			try
			{
				byte[] tampon = new byte[Math.max(0, nbOctets)];
				int nb = 0;
				for (int n = 0; nb < tampon.length && (n = raf.read(tampon, nb, tampon.length - nb)) > 0;)
					nb += n;
				lus = Arrays.copyOf(tampon, nb);
			}
			catch (IOException e)
			{
				lus = new byte[0];
			}
		}
		return new WDBuffer(lus);
	}

	public static WDObjet fFerme(int identifiant)
	{
		RandomAccessFile raf;
		synchronized (fichiersOuverts)
		{
			raf = fichiersOuverts.remove(identifiant);
		}
		try
		{
			if (raf != null)
				raf.close();
			return new WDBooleen(raf != null);
		}
		catch (IOException e)
		{
			return new WDBooleen(false);
		}
	}

	private static boolean supprimer(File f)
	{
		File[] contenu = f.listFiles();
		if (contenu != null)
		{
			for (File fils : contenu)
				supprimer(fils);
		}
		return f.delete();
	}

	private static long taille(File rep)
	{
		long total = 0;
		File[] contenu = rep.listFiles();
		if (contenu != null)
		{
			for (File f : contenu)
				total += f.isDirectory() ? taille(f) : f.length();
		}
		return total;
	}
}
