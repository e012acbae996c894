package fr.pcsoft.wdjava.core.application;

/**
 * Section des réglages de l'application lus par AppProperties.
 */
public enum AppPropertySection
{
	BUILD, DEBUG
}
