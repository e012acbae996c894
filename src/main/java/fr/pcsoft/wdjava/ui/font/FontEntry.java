package fr.pcsoft.wdjava.ui.font;

import android.graphics.Typeface;

/**
 * Police enregistrée par son nom : le fichier de la police et son style (forme minimale ; la couche fenêtre la complète).
 */
public class FontEntry
{
	private final String name;
	private final String path;
	private final int style;
	private Typeface typeface = null;

	public FontEntry(String name, String path, int style)
	{
		this.name = name;
		this.path = path;
		this.style = style;
	}

	/**
	 * Une police enregistrée sans option n'est jamais facultative.
	 */
	public boolean isOptional()
	{
		return false;
	}

	/**
	 * La police lue depuis son fichier, null si elle ne peut pas l'être.
	 */
	public Typeface getTypeface()
	{
		if (typeface == null)
		{
			try
			{
				typeface = Typeface.create(Typeface.createFromFile(path), style);
			}
			catch (RuntimeException e)
			{
				return null;
			}
		}
		return typeface;
	}
}
