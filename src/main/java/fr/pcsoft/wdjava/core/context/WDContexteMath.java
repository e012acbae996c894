package fr.pcsoft.wdjava.core.context;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.math.MathTable;

import java.util.HashMap;
import java.util.Map;

/**
 * Contexte mathématique d'un thread : les tables (matrices) par nom, sans distinction de casse.
 */
public class WDContexteMath
{
	private final Map<String, MathTable> tables = new HashMap<>();

	public WDContexteMath()
	{
	}

	/**
	 * @param erreurSiAbsente lève une erreur si la table n'existe pas
	 * @return la table, ou null si elle n'existe pas
	 */
	public MathTable getTable(String nom, boolean erreurSiAbsente)
	{
		final MathTable table = tables.get(nom.toUpperCase());
		if (table == null && erreurSiAbsente)
			WDErreurManager.raiseError("La table " + nom + " n'existe pas");
		return table;
	}

	/**
	 * Ajoute la table, à la place de celle de même nom.
	 */
	public void addTable(MathTable table)
	{
		tables.put(table.getName().toUpperCase(), table);
	}

	public void removeTable(String nom)
	{
		tables.remove(nom.toUpperCase());
	}
}
