package fr.pcsoft.wdjava.core.annotation;

/**
 * Genre de description d'une méthode pour {@link MethodDescriptor} (aucune méthode n'en porte encore).
 */
public enum DescriptorType
{
}
