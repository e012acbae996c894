/*
 * A single method maps a string key to another NamedEntityFactory.
 */
package fr.pcsoft.wdjava.ws;

public interface NamedEntityFactory {
	NamedEntityFactory lookup(String str);
}
