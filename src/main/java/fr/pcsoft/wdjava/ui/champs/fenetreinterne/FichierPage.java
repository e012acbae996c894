package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

/**
 * Page d'un champ fenêtre interne lié à un fichier : la fenêtre interne du champ, lue sur un enregistrement.
 */
class FichierPage extends InternalPage
{
	/**
	 * Numéro de l'enregistrement de la page dans la source.
	 */
	final int numero;

	FichierPage(String nomFenetre, int numero)
	{
		super(nomFenetre, null);
		this.numero = numero;
	}
}
