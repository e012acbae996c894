package fr.pcsoft.wdjava.ui.balloon;

import android.graphics.drawable.Drawable;

/**
 * Contenu d'une bulle : un texte, avec une image facultative.
 */
public class BalloonContent
{
	final int id;
	final String text;
	final Drawable image;

	public BalloonContent(int id, String text, Drawable image)
	{
		this.id = id;
		this.text = text;
		this.image = image;
	}
}
