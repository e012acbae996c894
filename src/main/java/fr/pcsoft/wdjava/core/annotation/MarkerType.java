package fr.pcsoft.wdjava.core.annotation;

/**
 * Marque d'une méthode pour {@link MethodMarker} (aucune méthode n'en porte encore).
 */
public enum MarkerType
{
}
