/*
 * Builds a file-scheme Uri for a File through Android's Uri.fromFile.
 */
package fr.pcsoft.wdjava.core.utils;

import android.net.Uri;

import java.io.File;

/**
 * Fonctions utilitaires de l'application.
 */
public final class WDAppUtils
{
	private WDAppUtils()
	{
	}

	public static Uri getUriForFile(File file)
	{
		return Uri.fromFile(file);
	}
}
