package fr.pcsoft.wdjava.ui.champs;

import fr.pcsoft.wdjava.ui.UIElement;

/**
 * Élément dont la valeur est persistante : sa valeur est gardée avec son identifiant (QUID) et sa somme de contrôle, et
 * n'est relue que si les deux n'ont pas changé.
 */
public interface PersistentField extends UIElement
{
	String getNomNoeudPersistance();

	int getTypeSupportPersistance();

	long getQUID();

	String getChecksum();
}
