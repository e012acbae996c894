package fr.pcsoft.wdjava.core.utils;

import android.os.Build;

/**
 * Modèles d'appareils qui demandent un traitement particulier, reconnus par leur nom de modèle.
 */
public enum DeviceModel
{
	GALAXY_SII("GT-I9100"), NEXUS_5("Nexus 5");

	private final String modele;

	DeviceModel(String modele)
	{
		this.modele = modele;
	}

	boolean matches()
	{
		return Build.MODEL != null && Build.MODEL.startsWith(modele);
	}
}
