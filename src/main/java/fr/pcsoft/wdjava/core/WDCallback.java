package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;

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
