package fr.pcsoft.wdjava.core.allocation;

import java.util.Calendar;
import java.util.Date;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDVariant;

/**
 * Crée une valeur d'après le code de son type.
 */
public final class ObjectAllocator
{
	private ObjectAllocator()
	{
	}

	/**
	 * @param typeWL code que porte le type de la valeur (getTypeVar) : 8 entier, 16 chaîne, 26 date-heure ; un autre code donne un variant
	 * @param valeur valeur initiale (objet Java ou du langage), ou null
	 */
	public static WDObjet allocate(int typeWL, Object valeur)
	{
		final WDObjet v;
		switch (typeWL)
		{
			case 8:
				v = new WDEntier4();
				break;
			case 16:
				v = new WDChaineU();
				break;
			case 26:
				if (valeur instanceof Date)
					return new WDDateHeure((Date) valeur);
				if (valeur instanceof Calendar)
					return new WDDateHeure((Calendar) valeur);
				if (valeur instanceof Long)
					return new WDDateHeure((Long) valeur);
				v = new WDDateHeure();
				break;
			default:
				v = new WDVariant();
				break;
		}
		if (valeur != null)
			v.setValeur(WDVariant.depuisJava(valeur));
		return v;
	}
}
