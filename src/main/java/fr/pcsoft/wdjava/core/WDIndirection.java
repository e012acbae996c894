package fr.pcsoft.wdjava.core;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Indirection du langage ({nom}) : retrouve un élément par son nom auprès des résolveurs déclarés (projet, fichiers
 * de données...).
 */
public final class WDIndirection
{
	/**
	 * Retrouve un élément d'un genre donné par son nom.
	 */
	public interface Resolveur
	{
		/**
		 * @return l'élément, ou null si ce résolveur ne le connaît pas
		 */
		WDObjet resoudre(String nom, int genre);
	}

	private static final CopyOnWriteArrayList<Resolveur> resolveurs = new CopyOnWriteArrayList<Resolveur>();

	private WDIndirection()
	{
	}

	public static void ajouterResolveur(Resolveur resolveur)
	{
		resolveurs.add(resolveur);
	}

	/**
	 * @param genre genre d'élément cherché (rubrique, variable...), transmis aux résolveurs
	 * @return l'élément nommé, ou null s'il est inconnu
	 */
	public static WDObjet get(String nom, int genre)
	{
		for (Resolveur r : resolveurs)
		{
			final WDObjet o = r.resoudre(nom, genre);
			if (o != null)
				return o;
		}
		return null;
	}
}
