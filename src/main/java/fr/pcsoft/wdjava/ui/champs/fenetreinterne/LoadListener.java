package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

/**
 * Écouteur du chargement d'une fenêtre : ses champs créés (onLoad), son init exécuté (onFinInit), sa fermeture
 * (onRelease).
 */
public interface LoadListener
{
	void onLoad(LoadNotifier source);

	void onFinInit(LoadNotifier source);

	void onRelease(LoadNotifier source);
}
