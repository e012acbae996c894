package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

/**
 * Fenêtre qui prévient ses écouteurs de son chargement.
 */
public interface LoadNotifier
{
	void addListener(LoadListener listener);

	void removeListener(LoadListener listener);
}
