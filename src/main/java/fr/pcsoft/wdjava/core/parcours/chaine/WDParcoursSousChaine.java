package fr.pcsoft.wdjava.core.parcours.chaine;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.impl.IndexedParcours;
import fr.pcsoft.wdjava.core.types.WDChaineU;

/**
 * POUR TOUT CHAINE : parcourt les sous-chaînes d'une chaîne découpée par un séparateur.
 */
public final class WDParcoursSousChaine
{
	private WDParcoursSousChaine()
	{
	}

	/**
	 * @param variable reçoit chaque sous-chaîne
	 * @param variableIndice variable recevant l'indice, ou null
	 * @param valeurFin valeur de fin, ou null
	 * @param source chaîne découpée ; une chaîne vide ne donne aucune sous-chaîne
	 * @param separateur séparateur (texte exact)
	 * @param mode mode du parcours généré (sans effet ici)
	 */
	public static IWDParcours pourTout(WDObjet variable, WDObjet variableIndice, WDObjet valeurFin, WDObjet source, String separateur, int mode)
	{
		final String texte = source.getString();
		final String[] morceaux = texte.isEmpty() ? new String[0] : texte.split(java.util.regex.Pattern.quote(separateur), -1);
		return new IndexedParcours(source, variable, valeurFin, null, true, false)
		{
			@Override
			protected void updateVariable()
			{
				super.updateVariable();
				if (variableIndice != null)
					variableIndice.setValeur(getIndex());
			}

			@Override
			public WDObjet getElementAt(int indice)
			{
				return new WDChaineU(morceaux[indice]);
			}

			@Override
			public int getNbElements()
			{
				return morceaux.length;
			}
		};
	}
}
