package fr.pcsoft.wdjava.ini;

import fr.pcsoft.wdjava.core.WDObjet;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fichier INI : sections [nom] de lignes cle=valeur. Les noms de section et de clé ne tiennent pas compte de la casse.
 */
public final class IniFile
{
	private IniFile()
	{
	}

	/**
	 * Écrit la valeur de la clé dans la section. Une clé {@link WDObjet#NULL} supprime la section, une valeur
	 * {@link WDObjet#NULL} supprime la clé.
	 *
	 * @return faux si l'écriture échoue ou si la section ou la clé à supprimer n'existe pas
	 */
	public static synchronized boolean writeEntry(String section, WDObjet cle, WDObjet valeur, String chemin)
	{
		Map<String, Map<String, String>> sections = lire(chemin);
		if (sections == null)
			return false;
		String nomSection = trouver(sections.keySet(), section);
		if (cle == WDObjet.NULL)
		{
			if (sections.remove(nomSection != null ? nomSection : section) == null)
				return false;
		}
		else
		{
			if (nomSection == null)
				sections.put(nomSection = section, new LinkedHashMap<String, String>());
			Map<String, String> cles = sections.get(nomSection);
			String nomCle = trouver(cles.keySet(), cle.getString());
			if (valeur == WDObjet.NULL)
			{
				if (nomCle == null)
					return false;
				cles.remove(nomCle);
			}
			else
				cles.put(nomCle != null ? nomCle : cle.getString(), valeur.getString());
		}
		List<String> lignes = new ArrayList<String>();
		for (Map.Entry<String, Map<String, String>> s : sections.entrySet())
		{
			lignes.add("[" + s.getKey() + "]");
			for (Map.Entry<String, String> c : s.getValue().entrySet())
				lignes.add(c.getKey() + "=" + c.getValue());
		}
		try
		{
			Files.write(new File(chemin).toPath(), lignes, StandardCharsets.UTF_8);
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * @return la valeur de la clé dans la section, la valeur par défaut si elle n'y est pas
	 */
	public static synchronized String readEntry(String section, String cle, String defaut, String chemin)
	{
		Map<String, Map<String, String>> sections = lire(chemin);
		if (sections == null)
			return defaut;
		String nomSection = trouver(sections.keySet(), section);
		Map<String, String> cles = nomSection != null ? sections.get(nomSection) : null;
		String nomCle = cles != null ? trouver(cles.keySet(), cle) : null;
		return nomCle != null ? cles.get(nomCle) : defaut;
	}

	private static Map<String, Map<String, String>> lire(String chemin)
	{
		Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();
		File f = new File(chemin);
		if (!f.isFile())
			return sections;
		try
		{
			Map<String, String> courante = null;
			for (String ligne : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8))
			{
				String l = ligne.trim();
				int egal = l.indexOf('=');
				if (l.startsWith("[") && l.endsWith("]"))
					sections.put(l.substring(1, l.length() - 1), courante = new LinkedHashMap<String, String>());
				else if (courante != null && egal > 0)
					courante.put(l.substring(0, egal).trim(), l.substring(egal + 1));
			}
		}
		catch (IOException e)
		{
			// fichier illisible
			return null;
		}
		return sections;
	}

	private static String trouver(Iterable<String> noms, String nom)
	{
		for (String n : noms)
		{
			if (n.equalsIgnoreCase(nom))
				return n;
		}
		return null;
	}
}
