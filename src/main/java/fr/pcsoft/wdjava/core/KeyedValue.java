package fr.pcsoft.wdjava.core;

/**
 * Valeur repérée par une clé.
 */
public interface KeyedValue<K, V>
{
	K getKey();

	V getValueObject();

	boolean hasValue();

	boolean isAvailable();
}
