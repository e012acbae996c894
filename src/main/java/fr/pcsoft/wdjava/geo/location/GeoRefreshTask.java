/*
 * Handles an application event by resetting the shared LocationService instance when one exists. A
 * GeoException from that reset is logged under logTag instead of being thrown on.
 */
package fr.pcsoft.wdjava.geo.location;

import fr.pcsoft.wdjava.core.application.ApplicationListener;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.geo.GeoException;

class GeoRefreshTask extends ApplicationListener
{
	private final static String logTag = decodeString(toCharArrayKey(""));

	@Override
	public void onApplicationEvent()
	{		
		try
		{
			if( LocationService.INSTANCE != null )
			{
				LocationService.INSTANCE.reset();
			}			
		}
		catch (GeoException e)
		{
			DebugLog.error(logTag, e);
		}
	}


	// XOR decoding of the obfuscated string constants
	private static String decodeString(char[] charArray)
	{
		// Same per-position XOR as in the other classes, but with this class's own five masks;
		// index 5 wraps back to mask 97.
		int k = charArray.length;
		for (int index = 0; k > index; index++)
		{
			char currentChar = charArray[index];
			char mask;
			switch (index % 5)
			{
				case 0:
					mask = 97;
					break;
				case 1:
					mask = 1;
					break;
				case 2:
					mask = 106;
					break;
				case 3:
					mask = 46;
					break;
				default:
					mask = 47;
			}
			charArray[index] = (char) (currentChar ^ mask);
		}
		return new String(charArray).intern();
	}
	
	private static char[] toCharArrayKey( String initValue )
	{
		char[] keyArray = initValue.toCharArray();
		// A single character is first XORed with 47; longer inputs pass through unchanged.
		if( keyArray.length == 1 )
			keyArray[0] = (char) (keyArray[0] ^ 47);
		return keyArray;
	}

}
