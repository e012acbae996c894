package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Objet du langage défini par le framework (type avancé).
 */
public abstract class PooObjet extends WDObjet
{
	/**
	 * Vrai quand une propriété a été modifiée depuis la lecture de l'objet.
	 */
	public boolean modified;

	@Override
	public int getTypeVar()
	{
		return 111;
	}
}
