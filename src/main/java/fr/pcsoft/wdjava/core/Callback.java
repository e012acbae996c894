package fr.pcsoft.wdjava.core;

/**
 * Action appelée pour chaque élément d'une énumération.
 */
public interface Callback<T>
{
	void accept(T element);
}
