/*
 * Value that can be read as a Java int through getInt.
 */
package fr.pcsoft.wdjava.core.types;

/**
 * Valeur entière.
 */
public interface IntegerValue
{
	int getInt();
}
