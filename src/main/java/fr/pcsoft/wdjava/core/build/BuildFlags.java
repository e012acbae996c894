/*
 * Holds one compile-time boolean switch, set to false.
 */
package fr.pcsoft.wdjava.core.build;

public interface BuildFlags
{
	public static final boolean	enabled			= false;

}
