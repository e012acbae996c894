/*
 * Contract for writing a Serializable object into a variable; getName names the format.
 */
package fr.pcsoft.wdjava.core.serialization;

import fr.pcsoft.wdjava.core.WDObjet;

public interface Serializer
{
	void reset();

	void serialize(Serializable objet, WDObjet data) throws SerializationException;

	String getName();
}
