package fr.pcsoft.wdjava.ui.cache.effects;

/**
 * Source d'une référence : son numéro (la clé de la référence) et son nom.
 */
public interface ReferenceSource
{
	int getNumber();

	String getName();
}
