package fr.pcsoft.wdjava.core.application;

/**
 * Écouteur du cycle de vie de l'application, enregistré par ApplicationServices.addListener.
 */
public abstract class ApplicationListener
{
	/**
	 * Fin de l'application : les ressources tenues sont libérées.
	 */
	public void onApplicationEvent()
	{
	}
}
