package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;

/**
 * Valeur initiale d'une variable objet pas encore allouée (instance de classe, tableau) : tout accès lève une erreur.
 */
public final class WDVarNonAllouee extends WDObjet
{
	public static final WDObjet ref = new WDVarNonAllouee();

	private WDVarNonAllouee()
	{
	}

	@Override
	public boolean isAllloue()
	{
		return false;
	}

	@Override
	public boolean isValeurNull()
	{
		return true;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		WDErreurManager.raiseError("Objet non alloué");
	}

	@Override
	public WDObjet get(String nom)
	{
		WDErreurManager.raiseError("Objet non alloué : accès au membre " + nom + " impossible");
		return null;
	}

	@Override
	public WDObjet get(int indice)
	{
		WDErreurManager.raiseError("Objet non alloué");
		return null;
	}

	@Override
	public WDObjet getClone()
	{
		return this;
	}
}
