package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;

/**
 * Résultat d'une procédure qui ne renvoie rien : sa valeur ne peut pas être lue.
 */
public class WDVoid extends WDObjet
{
	private final String nomProcedure;

	public WDVoid(String nomProcedure)
	{
		this.nomProcedure = nomProcedure;
	}

	@Override
	public boolean isVoid()
	{
		return true;
	}

	@Override
	public WDObjet getValeur()
	{
		WDErreurManager.raiseError("La procédure " + nomProcedure + " ne renvoie pas de valeur");
		return null;
	}
}
