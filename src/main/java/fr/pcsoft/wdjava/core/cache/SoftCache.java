package fr.pcsoft.wdjava.core.cache;

import fr.pcsoft.wdjava.core.debug.DebugLog;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class SoftCache<C,V> implements Cache<C, V>
{
	private final HashMap<C, SoftReference<V>> entries = new HashMap<C, SoftReference<V>>();

	@Override
	public V get(C pKey)
	{
		V obj = null;
		if(pKey!=null)
		{
			// On en synchronise l'accès (pour que le test de présence ainsi que la lecture de la valeur soit effectué de manière atomique
			synchronized(this)
			{
				if(entries.containsKey(pKey))
				{
					obj = entries.get(pKey).get();
				}
			}
		}
		return obj;
	}
	
	@Override
	public V put(C pKey, V pValue)
	{
		DebugLog.assertFalse(pKey==null || pValue==null, label);
		V obj = null;
		if(pKey!=null && pValue!=null)
		{
			// On en synchronise l'accès (pour que le test de présence ainsi que le remplacement de la valeur soit effectué de manière atomique
			synchronized(this)
			{
				if(entries.containsKey(pKey))
				{
					obj = entries.get(pKey).get();
				}
				entries.put(pKey, new SoftReference<V>( pValue));
			}
		}
		return obj;
	}

	@Override
	public V remove(C pKey)
	{
		V obj = null;
		if(pKey!=null)
		{
			// On en synchronise l'accès (pour que le test de présence ainsi que le retrait de la valeur soit effectué de manière atomique
			synchronized (this) {
				if(entries.containsKey(pKey))
				{
					obj = entries.remove(pKey).get();
				}
			}
		}
		return obj;
	}

	@Override
	public synchronized void clear()
	{
		if(entries!=null)
		{
			entries.clear();
		}
	}

private static final String label = decode(encode(""));
private static char[] encode(String plain)
{
   char[] val = plain.toCharArray();
   if( val.length == 1 )
	val[0]^=0x10;
	return val;
}
private static String decode( char[] val )
{
	for( int i = 0, len = val.length; i < len; i++ )
	{
		char key = 0x10;
		switch( i % 5 )
		{
			case 0: key = 0x48;break;
			case 1: key = 0x42;break;
			case 2: key = 0x3d;break;
			case 3: key = 0x7b;break;
		}
		val[i] =(char)(val[i] ^ key);
	}
	String chaine =new String( val ).intern();
	return chaine;
}
}
