/*
 * Reference to a language object that an assignment repoints without copying. The class is taken
 * from the object given at construction, so allouer can later build a new instance through its
 * no-argument constructor.
 */
package fr.pcsoft.wdjava.core.poo;

import java.lang.reflect.Constructor;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;

/**
 * Référence dynamique sur une instance : lectures, membres et propriétés passent à l'instance désignée ; une
 * affectation change d'instance désignée.
 */
public class WDInstance extends WDAbstractInstance
{
	private WDObjet objet;
	private final Class<? extends WDObjet> classe;

	public WDInstance(WDObjet objet)
	{
		this.objet = objet;
		// Stays null when constructed with null, and allouer then raises an error.
		classe = objet != null ? objet.getClass() : null;
	}

	public WDObjet getObjet()
	{
		return objet;
	}

	@Override
	public WDObjet getValeur()
	{
		// With no target object, the variable itself stands as its value.
		return objet != null ? objet : this;
	}

	@Override
	public boolean isAllloue()
	{
		return objet != null;
	}

	@Override
	public boolean isValeurNull()
	{
		return objet == null;
	}

	@Override
	public void allouer()
	{
		if (classe == null)
			WDErreurManager.raiseError("Classe de l'instance inconnue");
		try
		{
			final Constructor<? extends WDObjet> c = classe.getDeclaredConstructor();
			c.setAccessible(true);
			objet = c.newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// Assigning another instance shares its target object, so both then designate the same
		// object.
		if (valeur instanceof WDInstance)
			objet = ((WDInstance) valeur).objet;
		else if (valeur.isValeurNull())
			objet = null;
		else
		{
			final WDClasse c = valeur.checkType(WDClasse.class);
			if (c == null)
				WDErreurManager.raiseError("Affectation d'un " + valeur.getNomType() + " à une instance impossible");
			// Only a WDClasse is taken as a new target; any other type raises an error.
			objet = c;
		}
	}

	@Override
	public void razVariable()
	{
		objet = null;
	}

	@Override
	public void release()
	{
		objet = null;
	}
}
