package fr.pcsoft.wdjava.core.application;

/**
 * Base d'une collection de procédures globales du projet, enregistrée par son nom auprès du projet.
 */
public class WDCollProc
{
}
