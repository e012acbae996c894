package fr.pcsoft.wdjava.ui.cache;

import android.graphics.drawable.Drawable;

/**
 * Travail d'une tâche de chargement en arrière-plan : une préparation, puis le chargement de l'image.
 */
public interface Work
{
	String getName();

	void run();

	Drawable load() throws Exception;
}
