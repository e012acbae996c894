package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Fonctions de manipulation des chaînes.
 */
public class WDAPIChaine
{
	/**
	 * Rang "dernière occurrence" d'ExtraitChaîne.
	 */
	public static final int RANG_DERNIER = -2147483645;

	/**
	 * ExtraitChaîne : la chaîne de rang donné (à partir de 1) entre les séparateurs, ou la dernière pour {@link #RANG_DERNIER}.
	 * Un rang hors de la chaîne donne une chaîne vide.
	 */
	public static WDObjet extraitChaine(WDObjet chaine, int rang, WDObjet separateur)
	{
		String s = chaine.getString();
		String sep = separateur.getString();
		int debut = 0;
		int num = 1;
		if (rang == RANG_DERNIER)
		{
			int pos = sep.isEmpty() ? -1 : s.lastIndexOf(sep);
			return new WDChaineU(pos < 0 ? s : s.substring(pos + sep.length()));
		}
		if (rang < 1)
			return new WDChaineU("");
		while (num < rang)
		{
			int pos = sep.isEmpty() ? -1 : s.indexOf(sep, debut);
			if (pos < 0)
				return new WDChaineU("");
			debut = pos + sep.length();
			num++;
		}
		int fin = sep.isEmpty() ? -1 : s.indexOf(sep, debut);
		return new WDChaineU(fin < 0 ? s.substring(debut) : s.substring(debut, fin));
	}

	/**
	 * ChaîneCommencePar (sensible à la casse).
	 */
	public static WDObjet chaineCommencePar(WDObjet chaine, WDObjet debut)
	{
		return new WDBooleen(chaine.getString().startsWith(debut.getString()));
	}

	/**
	 * ChaîneOccurrence : nombre d'occurrences sans chevauchement.
	 */
	public static WDObjet chaineOccurrence(WDObjet chaine, WDObjet recherche)
	{
		String s = chaine.getString();
		String r = recherche.getString();
		int nb = 0;
		if (!r.isEmpty())
		{
			for (int pos = s.indexOf(r); pos >= 0; pos = s.indexOf(r, pos + r.length()))
				nb++;
		}
		return new WDEntier4(nb);
	}

	/**
	 * Gauche : les n premiers caractères.
	 */
	public static WDObjet gauche(WDObjet chaine, int n)
	{
		String s = chaine.getString();
		return new WDChaineU(s.substring(0, Math.max(0, Math.min(n, s.length()))));
	}

	/**
	 * Taille : nombre de caractères.
	 */
	public static WDObjet taille(WDObjet chaine)
	{
		return new WDEntier4(chaine.getString().length());
	}

	/**
	 * Remplace : toutes les occurrences (sensible à la casse).
	 */
	public static WDObjet remplace(WDObjet chaine, WDObjet ancienne, WDObjet nouvelle)
	{
		String s = chaine.getString();
		String a = ancienne.getString();
		return new WDChaineU(a.isEmpty() ? s : s.replace(a, nouvelle.getString()));
	}

	/**
	 * SansAccent : les lettres accentuées remplacées par leur lettre de base.
	 */
	public static WDObjet sansAccent(WDObjet chaine)
	{
		return new WDChaineU(StringUtils.normalize(chaine.getString()));
	}

	/**
	 * Majuscule : la chaîne en majuscules.
	 */
	public static WDObjet majuscule(WDObjet chaine)
	{
		return new WDChaineU(chaine.getString().toUpperCase());
	}

	/**
	 * UTF8VersUnicode : décode en UTF-8 le contenu binaire donné.
	 */
	public static WDObjet UTF8VersUnicode(WDObjet buffer)
	{
		return new WDChaineU(new String(buffer.getDonneeBinaire(), StandardCharsets.UTF_8));
	}

	/**
	 * UnicodeVersAnsi : la chaîne dans le jeu de caractères ANSI (un caractère absent de ce jeu devient "?").
	 */
	public static WDObjet UnicodeVersAnsi(WDObjet chaine)
	{
		Charset ansi = Charset.forName("windows-1252");
		return new WDChaineU(new String(chaine.getString().getBytes(ansi), ansi));
	}
}
