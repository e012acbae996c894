package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Appel d'une procédure du langage depuis le code Java.
 */
public class WDCallback
{
	private WDProcedureRef procedure;
	private final int nbParametres;

	private WDCallback(WDProcedureRef procedure, int nbParametres)
	{
		this.procedure = procedure;
		this.nbParametres = nbParametres;
	}

	/**
	 * @param nbParametres nombre de paramètres passés à la procédure, -1 pour tous
	 * @param bVerifier sans effet ici : la procédure vérifie elle-même ses paramètres
	 */
	public static WDCallback create(WDProcedureRef procedure, int nbParametres, boolean bVerifier)
	{
		return new WDCallback(procedure, nbParametres);
	}

	/**
	 * Procédure "nom" d'un élément : la méthode fWD_nom, à ce nombre de paramètres, de l'élément (fenêtre, collection
	 * de procédures) ou, pour une classe, sa méthode statique. Les noms sont comparés sans tenir compte de la casse ni
	 * des accents.
	 *
	 * @return null si l'élément n'a pas cette procédure
	 */
	public static WDCallback find(Object element, String nom, int nbParametres)
	{
		String nomMethode = StringUtils.normalizeKey("fWD_" + nom);
		Object cible = element instanceof Class ? null : element;
		Class<?> classe = cible != null ? cible.getClass() : (Class<?>) element;
		for (Method m : classe.getMethods())
		{
			if (StringUtils.normalizeKey(m.getName()).equals(nomMethode) && m.getParameterTypes().length == nbParametres
					&& (cible != null || Modifier.isStatic(m.getModifiers())))
				return create(parametres -> invoquer(m, cible, parametres), nbParametres, false);
		}
		return null;
	}

	private static WDObjet invoquer(Method m, Object cible, WDObjet[] parametres)
	{
		Object res;
		try
		{
			m.setAccessible(true);
			res = m.invoke(cible, (Object[]) parametres);
		}
		catch (InvocationTargetException e)
		{
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw new RuntimeException(e.getCause());
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
		return res instanceof Boolean ? new WDBooleen((Boolean) res) : res instanceof WDObjet ? (WDObjet) res : null;
	}

	public WDObjet execute(WDObjet... parametres)
	{
		WDObjet[] p = parametres != null ? parametres : new WDObjet[0];
		if (nbParametres >= 0 && p.length > nbParametres)
			p = java.util.Arrays.copyOf(p, nbParametres);
		return procedure.executer(p);
	}

	public int getParameterCount()
	{
		return nbParametres >= 0 ? nbParametres : procedure.getNbParametres();
	}

	public void release()
	{
		procedure = null;
	}

	/**
	 * Valeur du langage d'un entier, d'un booléen, d'une chaîne, à passer en paramètre.
	 */
	public static WDObjet toWDObjet(int valeur)
	{
		return new WDEntier4(valeur);
	}

	public static WDObjet toWDObjet(boolean valeur)
	{
		return new WDBooleen(valeur);
	}

	public static WDObjet toWDObjet(String valeur)
	{
		return new WDChaineU(valeur);
	}
}
