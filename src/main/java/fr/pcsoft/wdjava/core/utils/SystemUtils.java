package fr.pcsoft.wdjava.core.utils;

import android.os.Build;

import fr.pcsoft.wdjava.core.annotation.AndroidFeature;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.application.Platform;

import java.io.File;

/**
 * Informations sur le système.
 */
public final class SystemUtils
{
	private SystemUtils()
	{
	}

	public static Platform getPlatform()
	{
		return Platform.ANDROID;
	}

	public static int getSdkVersion()
	{
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Indique si le système est au moins de la version donnée.
	 */
	public static boolean isAtLeast(AndroidFeature version)
	{
		return isVersionAtLeast(version.getNumero());
	}

	/**
	 * Indique si l'appareil est de ce modèle.
	 */
	public static boolean isDevice(DeviceModel modele)
	{
		return modele.matches();
	}

	public static File getCacheDirectory()
	{
		return ApplicationServices.getInstance().getContext().getCacheDir();
	}

	/**
	 * Indique si le système est au moins de ce niveau d'API.
	 */
	public static boolean isVersionAtLeast(int version)
	{
		return getSdkVersion() >= version;
	}
}
