package fr.pcsoft.wdjava.geo.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.utils.MainThreadTask;
import fr.pcsoft.wdjava.geo.WDGeoPosition;

/**
 * Demande d'une position au fournisseur courant : la première position reçue est le résultat ; sans position dans
 * le délai, le résultat est null.
 */
class LocationRequest extends MainThreadTask<Location> implements LocationListener, Runnable
{
	private final LocationService service;
	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int timeout = 0;
	private WDCallback callback = null;
	private boolean fini = false;

	LocationRequest(LocationService service, LocationManager locationManager)
	{
		this.service = service;
		this.locationManager = locationManager;
	}

	/**
	 * Délai d'attente de la position, en millisecondes.
	 */
	void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}

	/**
	 * Lance la demande sans attendre : la procédure reçoit la position (invalide s'il n'y en a pas eu dans le délai)
	 * et le statut 0.
	 */
	void executeAsync(WDCallback callback)
	{
		this.callback = callback;
		execute();
	}

	@Override
	protected void onRun()
	{
		locationManager.requestLocationUpdates(service.getProviderName(), 0, 0, this, Looper.getMainLooper());
		handler.postDelayed(this, timeout);
	}

	@Override
	public synchronized void onLocationChanged(Location location)
	{
		if (!fini)
		{
			setResult(location);
			terminer();
		}
	}

	// Délai écoulé
	@Override
	public synchronized void run()
	{
		if (!fini)
			terminer();
	}

	private void terminer()
	{
		fini = true;
		handler.removeCallbacks(this);
		locationManager.removeUpdates(this);
		if (callback != null)
		{
			WDGeoPosition position = getResult() != null ? new WDGeoPosition(getResult()) : new WDGeoPosition();
			position.setValid(getResult() != null);
			callback.execute(new WDObjet[] {position, new WDEntier4(0)});
		}
		finish();
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onProviderDisabled(String provider)
	{
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}
}
