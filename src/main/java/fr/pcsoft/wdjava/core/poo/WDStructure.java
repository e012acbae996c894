package fr.pcsoft.wdjava.core.poo;

/**
 * Base des structures générées : même protocole de membres que les classes (membres par nom et par indice).
 */
public abstract class WDStructure extends WDClasse
{
}
