package fr.pcsoft.wdjava.core.allocation;

/**
 * Fabrique de l'objet du langage qui enveloppe un objet natif.
 */
public interface IWDFabrique<T>
{
	T creer();

	/**
	 * Enveloppe l'objet natif d'identifiant donné.
	 */
	default T creerDepuisIdentifiant(long identifiant)
	{
		throw new UnsupportedOperationException();
	}
}
