/*
 * Wraps Android's LocationManager in a lazily created singleton that is itself the
 * LocationListener, passing position fixes to an update callback and provider changes to a status
 * callback. The provider name is cached in currentProvider. selectProvider sets it, and
 * getProviderName recomputes it when it is empty. getLocationManager fetches the system service
 * once and, when asked, checks that the cached provider is enabled. Proximity alerts live as
 * ProximityReceiver objects in proximityAlerts. reset removes updates, listeners and alerts, then
 * clears the cached provider and manager so both are rebuilt on next use.
 */
package fr.pcsoft.wdjava.geo.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.application.permission.PermissionChecker;
import fr.pcsoft.wdjava.core.application.permission.PermissionException;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.WDProcedureRef;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.core.utils.LooperUtils;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.geo.GeoException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LocationService implements LocationListener
{
	static int mode = 1;

	private static final int			STATUS_AVAILABLE					= 0;
	private static final int			STATUS_UNAVAILABLE					= 1;
	private static final int			STATUS_ERROR						= 2;
	private static final int			STATUS_TEMPORARILY_UNAVAILABLE		= 3;

	private String						currentProvider						= "";
	/**
	 * Set by getInstance on its first call and reused afterwards.
	 */
	static LocationService				INSTANCE							= null;
	LocationManager						locationManager						= null;
	private WDCallback					updateCallback						= null;
	private WDCallback					statusCallback						= null;
	/**
	 * Stays null until the first proximity alert is added.
	 */
	LinkedList<ProximityReceiver>	proximityAlerts						= null;
	/**
	 * reset removes each of these from the manager and then empties the list.
	 */
	List<LocationListener>				listeners							= new LinkedList<LocationListener>();

	private static final String[]	strings	=
	{
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
	};

	static
	{
		// Runs once, when the class is loaded, so GeoRefreshTask is registered before any instance
		// exists.
		ApplicationServices.getInstance().addListener( new GeoRefreshTask() );
	}
	public static LocationService getInstance()
	{
		if( !isInstanceCreated() )
		{
			INSTANCE = new LocationService();
		}
		return INSTANCE;
	}

	public static final boolean isInstanceCreated()
	{
		return INSTANCE != null;
	}

	private LocationService()
	{
	}

	public synchronized int addProximityAlert(WDProcedureRef proc, double latitude, double longitude, double rayon, int duree)
			throws GeoException
	{
		// Only a negative radius is rejected; a radius of zero is passed through.
		if( rayon < 0.0 )
			WDErreurManager.raiseError(MessageBundles.getMessage(strings[6]));

		checkPermission();

		WDCallback l_callback = WDCallback.create(proc, -1,true);

		final Context context = ApplicationServices.getInstance().getContext();

		ProximityReceiver prox = new ProximityReceiver(this,context,l_callback);
		final LocationManager locationManager = getLocationManager( false );
		{
			// The expiration is duree * 10, floored at -1: duree 5 gives 50, while duree -3 gives
			// -30, which becomes -1.
			locationManager.addProximityAlert(latitude, longitude, (float) rayon, Math.max(-1, duree * 10),
					prox.pendingIntent);

			// The receiver is registered with its own filter so it gets the broadcasts fired
			// through its pending intent.
			context.registerReceiver(prox, prox.createFilter());
			if (proximityAlerts == null)
				proximityAlerts = new LinkedList<ProximityReceiver>();
		}
		proximityAlerts.add(prox);

		// This id is the key that removeProximityAlert looks for.
		return prox.getId();
	}

	private final void checkPermission() throws GeoException {
		try {
			PermissionChecker.check( true );
		} catch (PermissionException pe) {

			// Every permission failure reaches callers as a GeoException with code 690010.
			throw new GeoException(690010, pe.getMessage());
		}
	}

	// Decodes the obfuscated string table
	private static String decode(char[] str)
	{
		int len = str.length;
		// Each char is XORed with one of five keys picked by its index modulo 5, so index 7 takes
		// the same key as index 2; the array is rewritten in place and the result is interned.
		for( int i = 0; len > i; i++ )
		{
			char c = str[i];
			switch( i % 5 )
			{
				case 0 :
					c ^= 47;
					break;
				case 1 :
					c ^= 4;
					break;
				case 2 :
					c ^= 117;
					break;
				case 3 :
					c ^= 59;
					break;
				default :
					c ^= 16;
					break;
			}
			str[i] = c;
		}
		return new String(str).intern();
	}

	private static char[] toChars(String strBuf)
	{
		char[] cc = strBuf.toCharArray();
		// A one-character array gets an extra XOR with 16 before decode applies its own key.
		if( cc.length == 1 )
			cc[0] ^= 16;
		return cc;
	}

	@Override
	public synchronized void onLocationChanged( Location location )
	{
		if((updateCallback != null)) {
			// The array is sized by the callback's parameter count; a callback with no parameters
			// still runs, with an empty array.
			WDObjet param[] = new WDObjet[updateCallback.getParameterCount()];
			if( param.length >= 1 )
			{
				WDGeoPosition pos = new WDGeoPosition( location );
				pos.setValid( true );
				param[0] = pos;
			}
			updateCallback.execute(param);
		}
	}

	@Override
	public synchronized void onProviderDisabled(String provider)
	{
		// Disabled is reported as 2 and enabled as 1, next to the 3 to 5 codes of onStatusChanged.
		notifyStatus( 2 );
	}

	@Override
	public synchronized void onProviderEnabled(String provider)
	{
		notifyStatus( 1 );
	}

	@Override
	public synchronized void onStatusChanged(String provider, int status, Bundle params)
	{
		// OUT_OF_SERVICE maps to 3 and TEMPORARILY_UNAVAILABLE to 4; every other status, including
		// available, maps to 5.
		switch( status )
		{
			case LocationProvider.OUT_OF_SERVICE :
				status = 3;
				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE :
				status = 4;
				break;
			default :
				status = 5;
				break;
		}
		notifyStatus(status);
	}

	public synchronized String getProviderName()
	{
		if( currentProvider == null || currentProvider.equals("") )
		{
			try
			{
				// 33 is 32 | 1, which asks selectProvider for coarse accuracy and low power with
				// no altitude, bearing or speed requirement.
				selectProvider( 4, 33 );
				if( StringUtils.isNullOrEmpty( currentProvider ) )
				{
					// If no best provider matched, strings[1] is used when enabled, otherwise
					// strings[0].
					currentProvider = getLocationManager( false ).isProviderEnabled(strings[1]) ? strings[1] : strings[0];
				}
			}
			catch( GeoException e )
			{
				DebugLog.log( strings[2], e );
				// On failure nothing is cached, so the next call tries to select a provider again.
				return strings[1];
			}
		}
		return currentProvider;
	}

	private LocationManager getLocationManager(boolean verifierProvider) throws GeoException
	{
		if( locationManager == null )
		{
			locationManager = (LocationManager)ApplicationServices.getInstance().getSystemService( strings[7] );
		}
		if( verifierProvider )
		{
			// getProviderName may call selectProvider, which calls this method with false, so the
			// check does not recurse.
			String provider = getProviderName();
			if( !locationManager.isProviderEnabled( provider ) )
				throw new GeoException( MessageBundles.getMessage( strings[8], provider ) );
		}
		return locationManager;
	}

	public int getProviderKind()
	{
		// Returns 1 only when the provider name equals strings[1], otherwise 2.
		return getProviderName().equals(strings[1]) ? 1 : 2;
	}

	public LocationProvider getProvider() throws GeoException
	{
		checkPermission();
		// getLocationManager(true) throws when the provider is disabled, so a disabled provider
		// never reaches getProvider.
		return (getLocationManager(true)).getProvider( getProviderName() );
	}

	public synchronized int getProviderState() throws GeoException
	{
		// Returns 1 when the provider is enabled, 2 when it is not.
		return getLocationManager(false).isProviderEnabled( getProviderName() ) ? 1 : 2;
	}

	public synchronized void reset() throws GeoException
	{
		// Both calls are needed: once both callbacks are null, the second call always runs
		// removeUpdates(this).
		stopStatusUpdates();
		stopLocationUpdates();
		for( LocationListener listener : listeners )
		{
			getLocationManager(false).removeUpdates( listener );
		}
		listeners.clear();

		if( proximityAlerts != null )
		{
			Context context = ApplicationServices.getInstance().getContext();
			LocationManager locationManager = getLocationManager(false);
			Iterator<ProximityReceiver> iterator = proximityAlerts.iterator();
			while( iterator.hasNext() )
			{
				ProximityReceiver prox = iterator.next();
				// The entry leaves the list before unregister runs, so it is gone even if
				// unregister throws.
				iterator.remove();
				prox.unregister(context,locationManager);
			}
		}

		// Empty values make getProviderName and getLocationManager rebuild their state on next
		// use.
		currentProvider = "";
		locationManager = null;
	}

	public synchronized void removeProximityAlert( int id )
	{
		ProximityReceiver prox = null;
		if (proximityAlerts != null)
			for (ProximityReceiver infos : proximityAlerts) {
				// An unknown id matches nothing, and the method returns without effect.
				if (infos != null && infos.getId() == id) {
					prox = infos;
					break;
				}
			}
		if( prox != null )
			try
			{
				prox.unregister(ApplicationServices.getInstance().getContext(), getLocationManager(false));
			}
			catch (GeoException e)
			{
			}
			finally
			{
				// The alert is dropped from the list even when getLocationManager throws and
				// unregister is skipped.
				proximityAlerts.remove(prox);
			}
	}

	public synchronized void stopStatusUpdates() throws GeoException
	{
		statusCallback = null;
		// The listener is shared with location updates, so it is detached only when no update
		// callback is left.
		if( updateCallback == null )
			getLocationManager(false).removeUpdates( this );
	}

	public synchronized Location getLastKnownLocation() throws GeoException
	{
		checkPermission();
		Location location = null;
		// Passing true makes this throw when the cached provider is disabled.
		LocationManager locationManager = getLocationManager( true );
		if( !StringUtils.isNullOrEmpty( currentProvider ) )
		{
			location = locationManager.getLastKnownLocation( currentProvider );
		}
		if( location == null )
		{
			Location result = null;
			for( String providerName : locationManager.getProviders( true ) )
			{
				Location loc = locationManager.getLastKnownLocation( providerName );
				if( loc == null )
					continue;

				// Lower accuracy values win: fixes with accuracies of 20 and 50 leave result at
				// the 20 fix.
				if( result == null || loc.getAccuracy() < result.getAccuracy() )
				{
					result = loc;
				}
			}
			location = result;
		}
		if (location != null)
			return location;
		else
			throw new GeoException(MessageBundles.getMessage(strings[3]));
	}

	public boolean isBearingSupported() throws GeoException
	{
		LocationProvider provider = getProvider();
		if( provider == null )
			return false;
		return provider.supportsBearing();
	}

	public boolean isSpeedSupported() throws GeoException
	{
		LocationProvider provider = getProvider();
		if( provider == null )
			return false;
		return provider.supportsSpeed();
	}

	public boolean isAltitudeSupported() throws GeoException
	{
		LocationProvider provider = getProvider();
		if( provider == null )
			return false;
		return provider.supportsAltitude();
	}

	public int getAccuracyLevel() throws GeoException
	{
		LocationProvider provider = getProvider();
		if( provider == null )
			return 0;
		// 2 means fine accuracy, 1 any other accuracy, and 0 means no provider.
		return provider.getAccuracy() == Criteria.ACCURACY_FINE ? 2 : 1;
	}

	public int getPowerLevel() throws GeoException
	{
		LocationProvider provider = getProvider();
		if( provider == null )
			return 0;

		// These values equal the power bits that selectProvider reads from precisionRequirement;
		// medium and unknown values give 64.
		switch( provider.getPowerRequirement() )
		{
			case Criteria.POWER_HIGH :
				return 128;
			case Criteria.POWER_LOW :
				return 32;
			case Criteria.POWER_MEDIUM :
			default :
				return 64;
		}

	}

	public synchronized void selectProvider(int powerRequirement, int precisionRequirement ) throws GeoException
	{
		checkPermission();
		// Only 4 builds criteria; 2 forces strings[0], and any other value forces strings[1].
		switch( powerRequirement )
		{
			case 4 :
				Criteria criteria = new Criteria();
				// Fine (bit 2) takes precedence over coarse (bit 1): 3 gives fine.
				if( (precisionRequirement & 2) == 2 )
				{
					criteria.setAccuracy( Criteria.ACCURACY_FINE );
				}
				else if( (precisionRequirement & 1) == 1 )
				{
					criteria.setAccuracy( Criteria.ACCURACY_COARSE );
				}
				// The highest power bit wins: 0xE0 gives POWER_HIGH, and none of 128, 64 or 32
				// leaves the power unset.
				if( (precisionRequirement & 0x80) == 128 )
				{
					criteria.setPowerRequirement( Criteria.POWER_HIGH );
				}
				else if( (precisionRequirement & 0x40) == 64 )
				{
					criteria.setPowerRequirement( Criteria.POWER_MEDIUM );
				}
				else if( (precisionRequirement & 0x20) == 32 )
				{
					criteria.setPowerRequirement( Criteria.POWER_LOW );
				}

				// The one local is reused for three flags: bit 8 requires altitude, bit 4 bearing
				// and bit 16 speed.
				boolean altitude = (precisionRequirement & 8) == 8;
				criteria.setAltitudeRequired( altitude );

				altitude = (precisionRequirement & 4) == 4;
				criteria.setBearingRequired( altitude );

				altitude = (precisionRequirement & 0x10) == 16;
				criteria.setSpeedRequired( altitude );

				// Only enabled providers are considered; an empty or null result is handled later
				// by getProviderName.
				currentProvider = getLocationManager( false ).getBestProvider( criteria,true );
				break;
			case 2 :
				currentProvider = strings[0];
				break;
			default :
				currentProvider = strings[1];
				break;
		}
	}

	public synchronized void startLocationUpdates(WDProcedureRef proc, int duree, double distanceMini) throws GeoException
	{
		// A zero or negative interval or distance raises an error before any permission check.
		if(duree <= 0) {
			WDErreurManager.raiseError(MessageBundles.getMessage(strings[5]));
		}

		if(distanceMini <= 0.0) {
			WDErreurManager.raiseError(MessageBundles.getMessage(strings[4]));
		}

		checkPermission();

		updateCallback = WDCallback.create(proc,-1,true);

		// Prepared so the calling thread has a Looper, which requestLocationUpdates needs when no
		// looper is passed.
		LooperUtils.prepare();
		// The interval is duree * 10 milliseconds: duree 100 asks for updates at most every 1000
		// ms.
		getLocationManager(false).requestLocationUpdates( getProviderName(),duree * 10, (float) distanceMini,this );
	}

	public synchronized void startStatusUpdates(WDProcedureRef proc) throws GeoException
	{
		// The callback is stored before the permission check, so it is already set if that check
		// throws.
		statusCallback = WDCallback.create(proc,-1,true);

		LooperUtils.prepare();

		checkPermission();

		// Status changes arrive through this same listener, registered with a 60000 ms interval
		// and 100 m distance.
		getLocationManager(false).requestLocationUpdates( getProviderName(),60 * 1000,100,this );
	}

	public synchronized void stopLocationUpdates() throws GeoException
	{
		updateCallback = null;
		// Mirrors stopStatusUpdates: the shared listener is removed only when neither callback
		// remains.
		if( statusCallback == null )
			getLocationManager(false).removeUpdates( this );
	}

	public synchronized Location getLocation(int timeOutSeconds, String id, WDProcedureRef proc) throws GeoException
	{
		if(timeOutSeconds <= 0) {
			WDErreurManager.raiseError(MessageBundles.getMessage(strings[10]));
		}

		WDCallback l_callback = null;
		// An async callback is used only when proc is non-null and its text is not empty.
		if(proc != null && !StringUtils.isNullOrEmpty(proc.toString())) {
			l_callback = WDCallback.create(proc,-1,true);
		}

		try {
			checkPermission();
		} catch (GeoException e) {
			if( l_callback != null ) {
				// With a callback, a permission failure is reported as an empty position with code
				// 1 and the method returns null.
				l_callback.execute( new WDObjet[]{new WDGeoPosition(),
						new WDEntier4(1)} );
				return null;
			} else {
				throw e;
			}
		}

		LocationManager locationManager;
		try {
			locationManager = getLocationManager( true );
		} catch (GeoException e) {
			if( l_callback != null ) {
				// A missing manager or disabled provider is reported with code 2.
				l_callback.execute( new WDObjet[]{new WDGeoPosition(),
						new WDEntier4(2)} );
				return null;
			} else {
				throw e;
			}
		}

		LooperUtils.prepare();
		LocationRequest request = new LocationRequest(this,locationManager);

		if(l_callback != null) {
			// A timeout of 3 seconds is passed as 30.
			request.setTimeout(timeOutSeconds* 10);
			request.executeAsync(l_callback);
			return null;
		}
		else
		{
			try
			{
				request.setMode( 1 );
				request.setId(id);
				request.setTimeout(timeOutSeconds * 10);
				request.execute();
			}
			catch( Exception e )
			{
				// Any failure during the synchronous request is rethrown as a GeoException with
				// the same message.
				throw new GeoException( e.getMessage() );
			}
			Location result = request.getResult();
			if( result == null )
			{
				// An empty result falls back to the provider's last known fix before giving up.
				result = locationManager.getLastKnownLocation( getProviderName() );
				if( result == null )
					throw new GeoException( MessageBundles.getMessage(strings[9]) );
			}
			return result;
		}
	}

	private void notifyStatus(int statut)
	{
		if( statusCallback != null )
		{
			// Uses the same parameter-count sizing as onLocationChanged, so a callback with no
			// parameters gets an empty array.
			WDObjet param[] = new WDObjet[statusCallback.getParameterCount()];
			if( param.length >= 1 )
			{
				param[0] = WDCallback.toWDObjet(statut);
			}
			statusCallback.execute(param);
		}
	}

}
