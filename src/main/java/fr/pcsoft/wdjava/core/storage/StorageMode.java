package fr.pcsoft.wdjava.core.storage;

/**
 * Mode de stockage des données d'une liste.
 */
public enum StorageMode
{
	MEMORY
}
