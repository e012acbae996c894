package fr.pcsoft.wdjava.core.types;

/**
 * Variable qui peut être remise à sa valeur par défaut.
 */
public interface Resettable
{
	void razVariable();
}
