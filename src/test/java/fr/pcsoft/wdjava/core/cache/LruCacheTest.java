/*
 * Checks LruCache eviction with a custom size function, the value's length, against a capacity of
 * 4 units. A removal hook records each value dropped, both on eviction and on an explicit remove.
 */
package fr.pcsoft.wdjava.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LruCacheTest
{
	@Test
	public void evictsTheLeastRecentlyUsedEntriesOnceTheSizeIsExceeded()
	{
		List<String> removed = new ArrayList<>();
		LruCache<String, String> cache = new LruCache<String, String>(4)
		{
			@Override
			protected int sizeOf(String key, String value)
			{
				return value.length();
			}

			@Override
			protected void entryRemoved(String value)
			{
				removed.add(value);
			}
		};
		cache.put("a", "11");
		cache.put("b", "2");
		// Reading "a" makes it the most recently used entry, so "b" becomes the oldest.
		cache.get("a");
		cache.put("c", "3");
		// a (2) + b (1) + c (1) fits; d pushes out b, the least recently used
		cache.put("d", "4");

		assertNull(cache.get("b"));
		assertEquals("11", cache.get("a"));
		assertEquals("[2]", removed.toString());
		// remove returns the removed value and also triggers entryRemoved.
		assertEquals("3", cache.remove("c"));
		assertEquals("[2, 3]", removed.toString());
	}
}
