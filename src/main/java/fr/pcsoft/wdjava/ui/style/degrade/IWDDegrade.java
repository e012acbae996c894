package fr.pcsoft.wdjava.ui.style.degrade;

/**
 * Fond dégradé (écran de lancement, champs).
 */
public interface IWDDegrade
{
	/**
	 * @return la couleur ARGB du dégradé à la position donnée (0 à 100 %)
	 */
	int getColorAt(int pourcentage);
}
