package fr.pcsoft.wdjava.ui.champs.jauge;

import fr.pcsoft.wdjava.ui.UiElement;

public interface ProgressModel extends UiElement {
	/**
	 * Modifie la valeur actuelle de la progression.
	 *
	 * @param value la valeur à utiliser
	 * @param min   la valeur minimale à utiliser
	 * @param max   la valeur maximale à utiliser
	 */
	void setProgressValue(int value, int min, int max);

	/**
	 * Définit la valeur de la progression.
	 *
	 * @param value la valeur à utiliser
	 */
	void setProgressValue(int value);

	/**
	 * Retourne la valeur actuelle de la progression.
	 *
	 * @return la valeur actuelle
	 */
	int getProgressValue();

	/**
	 * Définit la valeur minimale de la progression.
	 *
	 * @param min la valeur min à utiliser
	 */
	void setMinProgress(int min);

	/**
	 * Retourne la valeur minimale de la progression.
	 *
	 * @return la valeur min actuelle
	 */
	int getMinProgress();

	/**
	 * Définit la valeur maximale de la progression.
	 *
	 * @param max la valeur max à utiliser
	 */
	void setMaxProgress(int max);

	/**
	 * Retourne la valeur maximale de la progression.
	 *
	 * @return la valeur max actuelle
	 */
	int getMaxProgress();
}
