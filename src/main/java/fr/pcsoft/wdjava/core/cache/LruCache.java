/*
 * Bounded cache that evicts the least recently accessed entries once their total weight goes over
 * the limit given to the constructor. An access-ordered LinkedHashMap keeps the oldest use at the
 * head. put adds the entry's weight to currentSize, then trimToSize removes entries from the head
 * until the total fits. Subclasses can set weights through sizeOf and react to dropped values
 * through entryRemoved. Map and counter are only touched while holding the instance lock, but
 * entryRemoved always runs after the lock is released.
 */
package fr.pcsoft.wdjava.core.cache;

import fr.pcsoft.wdjava.core.debug.DebugLog;

import java.util.LinkedHashMap;
import java.util.Map;

// Cache LRU : conserve les derniers éléments utilisés
public class LruCache<C, V> implements Cache<C, V>
{
/**
 * Message strings passed to the DebugLog assertions of this class.
 */
private static final String[] labels = {
	  decode(encode(""))
	, decode(encode(""))
	, decode(encode(""))
	};
private static char[] encode(String plain)
{
   char val[] = plain.toCharArray();
	if (val.length == 1)
		val[0] ^= 0xb;
	return val;
}
private static String decode(char val[])
{
	// XORs each character in place with a key chosen by its position modulo 5, then returns the
	// interned string.
	for (int i=0, len=val.length; i < len; i++)
	{
		char key = 0xb;
		switch (i % 5)
		{
		case 0:
			key = 0x5d;
			break;
		case 1:
			key = 0x3e;
			break;
		case 2:
			key = 0x55;
			break;
		case 3:
			key = 0x70;
			break;
		}
		val[i] = (char)(val[i] ^ key);
	}
	String chaine = new String( val).intern();
	return chaine;
}

	/**
	 * Sum of sizeOf over all stored entries; it must stay in step with the map's contents for
	 * eviction to stop at the right point.
	 */
	private int currentSize = 0;
	private int maxSize = 0;
	
	private final LinkedHashMap<C, V> map;

	public LruCache( int pMaxSize )
	{
		super();
		// The assertion reports a non-positive limit, but the value is still stored as given.
		DebugLog.assertGreater( pMaxSize, 0L, labels[1]);
		this.maxSize = pMaxSize;
		// Le parametre true (3e) permet d'indiquer que l'on souhaite trier les elements de la map par leur utilisation (le plus récent à la fin)
		// Dans les cas LRU what was used recently is likely to be used again and what was used a long time ago is not so likely.
		this.map = new LinkedHashMap<C, V>( 0, 0.75f, true );
	}
	
	/**
	 * Takes the lock once per eviction, not for the whole loop, so that entryRemoved is called
	 * without holding it.
	 */
	private void trimToSize()
	{
		while (true)
		{
			V entree = null;
			C previousKey = null;
			synchronized( this )
			{
				DebugLog.assertFalse( currentSize < 0 || (map.isEmpty() && currentSize != 0), labels[0]);
				// A negative total, or a non-zero total with an empty map, resets map and counter;
				// the values dropped here are not passed to entryRemoved.
				if( currentSize < 0 || (map.isEmpty() && currentSize != 0) )
				{
					currentSize = 0;
					map.clear();
					break;
				}
				if( currentSize <= this.maxSize || map.isEmpty() )
				{
					break;
				}
				// In access order the first entry is the least recently used; with maxSize 2, put
				// a, put b, get a, put c gives order b, a, c and total 3, so b is evicted.
				Map.Entry<C, V> toEvict = map.entrySet().iterator().next();
				previousKey = toEvict.getKey();
				entree = toEvict.getValue();
				map.remove( previousKey );
				currentSize -= sizeOf( previousKey, entree );
			}
			entryRemoved( entree );
		}
	}
	
	/**
	 * Default weight of 1 per entry, so maxSize is then a count of entries.
	 */
	protected int sizeOf( C pKey, V pValue )
	{
		return 1;
	}

	protected void entryRemoved( V pValue )
	{
		// NOP
	}

	/**
	 * A null key returns null without locking; a hit also moves the entry to the tail of the
	 * access order.
	 */
	public V get( C pKey )
	{
		V obj = null;
		if( pKey!=null )
		{
			synchronized (this) {
				obj = map.get( pKey );
			}
		}
		return obj;
	}

	public V put( C pKey, V pValue )
	{
		V previous = null;
		DebugLog.assertFalse( pKey==null || pValue==null, labels[2]);
		if( pKey!=null && pValue!=null )
		{
			synchronized( this )
			{
				// The new weight is added before put; if a value is replaced, its weight is
				// subtracted, so the total changes only by the difference.
				currentSize += Math.abs( sizeOf( pKey, pValue ) );
				previous = map.put( pKey, pValue );
				if( previous != null )
				{
					currentSize -= Math.abs( sizeOf( pKey, previous ) );
				}
			}

			if( previous != null )
			{
				entryRemoved( previous );
			}
			// Eviction runs after the lock is released, so the replaced value's entryRemoved call
			// comes before those of evicted entries.
			trimToSize();
		}
		return previous;
	}

	public V remove( C pKey )
	{
		V previous = null;
		if( pKey!=null )
		{
			synchronized( this )
			{
				previous = map.remove( pKey );
				if( previous != null )
				{
					currentSize -= sizeOf( pKey, previous );
				}
			}

			if( previous != null )
			{
				entryRemoved( previous );
			}
		}
		return previous;
	}

	/**
	 * Empties the map without calling entryRemoved for the dropped values.
	 */
	public synchronized void clear()
	{
		if( map!=null )
		{
			map.clear();
		}
		currentSize = 0;
	}
}
