/*
 * Contract for filling a Serializable object from the text of a variable.
 */
package fr.pcsoft.wdjava.core.serialization;

import fr.pcsoft.wdjava.core.WDObjet;

public interface Deserializer
{
	void parse(WDObjet global, Serializable objet) throws SerializationException;
}
