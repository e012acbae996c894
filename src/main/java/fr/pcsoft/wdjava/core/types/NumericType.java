package fr.pcsoft.wdjava.core.types;

/**
 * Marque les types numériques (checkType(NumericType.class)).
 */
public interface NumericType
{
}
