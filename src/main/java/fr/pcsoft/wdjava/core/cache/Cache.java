/*
 * Contract for a key-value cache whose put and remove return the value previously stored under the
 * key.
 */
package fr.pcsoft.wdjava.core.cache;

public interface Cache<C, V> 
{
	public V get(C pKey);
	public V remove(C pKey);
	public V put(C pKey, V pValue);
	public void clear();
}
