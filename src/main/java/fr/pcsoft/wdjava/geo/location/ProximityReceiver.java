/*
 * Delivers proximity-alert broadcasts to a WDCallback, with one receiver per alert. Each instance
 * takes a distinct number from LocationService.mode, builds an action name from it, and wraps that
 * action in a broadcast PendingIntent. createFilter gives the matching IntentFilter used to
 * register the receiver. onReceive passes the zone-entry flag and the alert number to the
 * callback. unregister removes the alert, the receiver and its entry in the service's
 * proximityAlerts list.
 */
package fr.pcsoft.wdjava.geo.location;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDVoid;

class ProximityReceiver extends BroadcastReceiver
{
	private final static String extraKey = decodeString( toCharArrayKey(""));
	private final static String actionPrefix = decodeString( toCharArrayKey(""));

	final LocationService locationService;
	
    PendingIntent pendingIntent = null;
    private WDCallback callback = null;
    private int nId = 0;

	public ProximityReceiver( LocationService locationService, Context context, WDCallback callback )
	{
		super();
		this.locationService = locationService;
		// Post-increment: this receiver keeps the current counter value and the next receiver gets
		// the one after, so action names stay distinct.
		this.nId = LocationService.mode++;
		// The request code is always 0, but the distinct action makes each PendingIntent
		// different, so FLAG_UPDATE_CURRENT does not overwrite another alert's intent.
		this.pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(getActionName()) , PendingIntent.FLAG_UPDATE_CURRENT);
		this.callback = callback;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{	        
		if( this.callback != null )
		{
			boolean bEntreEnZone = intent.getExtras().getBoolean(extraKey);
			int nb_params = this.callback.getParameterCount();	
			WDObjet[] param = new WDObjet[nb_params];
			if( nb_params >= 1 )
				param[0] = WDCallback.toWDObjet(bEntreEnZone);
			if( nb_params >= 2 )
				param[1] = WDCallback.toWDObjet(this.nId);
			WDObjet retour = this.callback.execute(param);
			// a false return value from the callback stops the proximity alert
			if( retour != null && !(retour instanceof WDVoid) )
			{
				boolean bContinue = retour.getBoolean();
				if( !bContinue )
					unregister(context,this.locationService.locationManager);
			}
		}
	}
	
	void unregister(Context context,LocationManager locationManager)
	{

		if( this.pendingIntent != null && locationManager != null )
		{			
			locationManager.removeProximityAlert(this.pendingIntent);
		}
		// This runs even when no LocationManager was given, so the receiver is detached from the
		// context whenever this method is called.
		context.unregisterReceiver(this);
        if( this.locationService.proximityAlerts != null )
        	this.locationService.proximityAlerts.remove(this);
	
	}
	
	IntentFilter createFilter()
	{
		return new IntentFilter( getActionName() );
	}

	private final String getActionName()
	{
		return actionPrefix+nId;
	}
	
	public int getId()
	{
		return this.nId;
	}
	
	// XOR decoding of the obfuscated string constants
	private static String decodeString(char[] charArray)
	{
		int k = charArray.length;
		for (int index = 0; k > index; index++)
		{
			char currentChar = charArray[index];
			char mask;
			switch (index % 5)
			{
				case 0:
					mask = 30;
					break;
				case 1:
					mask = 6;
					break;
				case 2:
					mask = 76;
					break;
				case 3:
					mask = 85;
					break;
				default:
					mask = 125;
			}
			charArray[index] = (char) (currentChar ^ mask);
		}
		return new String(charArray).intern();
	}
	
	private static char[] toCharArrayKey( String initValue )
	{
		char[] keyArray = initValue.toCharArray();
		if( keyArray.length == 1 )
			keyArray[0] = (char) (keyArray[0] ^ 125);
		return keyArray;
	}
}
