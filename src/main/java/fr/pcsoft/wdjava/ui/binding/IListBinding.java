package fr.pcsoft.wdjava.ui.binding;

/**
 * Liaison d'un champ liste à une source de données : ce que le champ lui demande.
 *
 * @param <S> le type de la source
 */
public interface IListBinding<S>
{
	void initialize();

	void handleAction(String action);

	void refreshAll();

	int getItemCount();

	void dispose();
}
