package fr.pcsoft.wdjava.core.application.permission;

import android.Manifest;
import android.content.pm.PackageManager;

import fr.pcsoft.wdjava.core.application.ApplicationServices;

/**
 * Vérifie que les permissions d'exécution sont accordées à l'application.
 */
public final class PermissionChecker
{
	private PermissionChecker()
	{
	}

	public static void checkPermissions(String... permissions) throws PermissionException
	{
		for (String permission : permissions)
		{
			if (ApplicationServices.getInstance().getContext().checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
				throw new PermissionException(permission);
		}
	}

	/**
	 * Vérifie la permission de localisation, précise ou approximative.
	 */
	public static void check(boolean precise) throws PermissionException
	{
		checkPermissions(precise ? Manifest.permission.ACCESS_FINE_LOCATION : Manifest.permission.ACCESS_COARSE_LOCATION);
	}
}
