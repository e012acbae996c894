package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauDynamique;

/**
 * Etat des fonctions SQL* : les variables SQL.xxx, recopiées par la connexion et la requête
 * courantes (voir database.hf.cache et database.hf.session).
 */
public final class WDAPISQL {

	// Fin (ou début) du résultat dépassée
	public static final WDBooleen EnDehors = new WDBooleen();

	// Ligne en cours (à partir de 1, 0 sans ligne)
	public static final WDEntier4 EnCours = new WDEntier4();

	public static final WDEntier4 NbCol = new WDEntier4();

	public static final WDEntier4 NbLig = new WDEntier4();

	// Numéro de la requête
	public static final WDEntier4 Requete = new WDEntier4();

	// Titres des colonnes du résultat, à partir de 1
	public static final TitresColonnes TitreCol = new TitresColonnes();

	public static final WDChaine MesErreur = new WDChaine();

	public static final WDChaine Erreur = new WDChaine();

	public static final WDChaine Base = new WDChaine();

	public static final WDEntier4 Connexion = new WDEntier4();

	private WDAPISQL() {
	}

	/**
	 * Tableau de chaînes qui s'agrandit jusqu'à l'indice lu.
	 */
	public static final class TitresColonnes extends WDTableauDynamique {

		public void clear() {
			allouerTableau(1, new int[] { 0 }, 0, 16);
		}

		@Override
		public WDObjet get(int indice) {
			if (elements == null)
				clear();
			while (elements.size() < indice)
				elements.add(null);
			dimensions[0] = elements.size();
			return super.get(indice);
		}
	}
}
