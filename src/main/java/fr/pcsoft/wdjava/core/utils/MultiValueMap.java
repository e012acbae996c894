package fr.pcsoft.wdjava.core.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Table associant à chaque clé une liste de valeurs.
 */
public class MultiValueMap<K, V> implements Iterable<Map.Entry<K, List<V>>>
{
	private final HashMap<K, List<V>> map;

	public MultiValueMap()
	{
		map = new HashMap<>();
	}

	public MultiValueMap(int capacity)
	{
		map = new HashMap<>(capacity);
	}

	public void add(K key, V value)
	{
		List<V> values = map.get(key);
		if (values == null)
			map.put(key, values = new ArrayList<>());
		values.add(value);
	}

	public void addAll(K key, List<V> values)
	{
		for (V value : values)
			add(key, value);
	}

	/**
	 * Remplace les valeurs de la clé par la seule valeur donnée.
	 */
	public void set(K key, V value)
	{
		List<V> values = new ArrayList<>();
		values.add(value);
		map.put(key, values);
	}

	/**
	 * Les valeurs de la clé, null si elle n'en a pas.
	 */
	public List<V> getAll(K key)
	{
		return map.get(key);
	}

	public V getFirst(K key)
	{
		List<V> values = map.get(key);
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	public boolean containsKey(K key)
	{
		return map.containsKey(key);
	}

	public List<V> remove(K key)
	{
		return map.remove(key);
	}

	/**
	 * Parcourt les clés avec leurs listes de valeurs.
	 */
	@Override
	public Iterator<Map.Entry<K, List<V>>> iterator()
	{
		return map.entrySet().iterator();
	}
}
