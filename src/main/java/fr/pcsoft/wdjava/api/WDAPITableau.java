package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.WDAbstractCollection;

/**
 * Fonctions sur les tableaux. Les indices commencent à 1 ; une recherche sans résultat rend -1.
 */
public class WDAPITableau
{
	/**
	 * TableauAjoute : ajoute une copie de la valeur à la fin du tableau.
	 *
	 * @return l'indice de l'élément ajouté
	 */
	public static WDObjet tableauAjoute(WDObjet tableau, WDObjet valeur)
	{
		return collection(tableau).addElement(valeur, 0);
	}

	/**
	 * TableauCherche : recherche linéaire de l'élément égal à la valeur, depuis le début du tableau. Le code ne passe
	 * que le mode 2 (recherche linéaire) et une valeur.
	 */
	public static WDObjet tableauCherche(WDObjet tableau, int mode, WDObjet[] valeurs)
	{
		WDAbstractCollection t = collection(tableau);
		for (int i = 1; i <= t.getNbElementTotal(); i++)
		{
			if (t.getElementByIndice(i - 1).opEgal(valeurs[0], 0))
				return new WDEntier4(i);
		}
		return new WDEntier4(-1);
	}

	/**
	 * TableauChercheParProcédure : le premier élément après l'indice de départ (exclu) pour lequel la procédure, appelée
	 * par son nom avec l'élément et le paramètre, rend vrai. Le code ne passe que le mode 2 (élément suivant), en
	 * rappelant la fonction avec l'indice trouvé pour avoir le suivant.
	 */
	public static WDObjet tableauChercheParProcedure(WDObjet tableau, WDObjet procedure, int mode, int depart, WDObjet parametre)
	{
		WDAbstractCollection t = collection(tableau);
		String nom = procedure.getString();
		for (int i = Math.max(depart, 0) + 1; i <= t.getNbElementTotal(); i++)
		{
			WDObjet res = WDAPIVM.executerProcedure(nom, t.getElementByIndice(i - 1), parametre);
			if (res != null && res.getBoolean())
				return new WDEntier4(i);
		}
		return new WDEntier4(-1);
	}

	static WDAbstractCollection collection(WDObjet tableau)
	{
		WDAbstractCollection t = tableau.checkType(WDAbstractCollection.class);
		if (t == null)
			WDErreurManager.raiseError("Le type " + tableau.getNomType() + " n'est pas un tableau");
		return t;
	}
}
