/*
 * Lists the execution platforms; Android is the only constant.
 */
package fr.pcsoft.wdjava.core.application;

/**
 * Plateforme d'exécution.
 */
public enum Platform
{
	ANDROID
}
