package fr.pcsoft.wdjava.core;

/**
 * Options de lecture d'un fichier (FileUtils.readBytes) ; null lit le fichier entier.
 */
public final class ReadOptions
{
	private ReadOptions()
	{
	}
}
