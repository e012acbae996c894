/*
 * Reading side of JSON deserialization. A deserializing object uses it to pull named fields or
 * indexed elements into variables, read an int field, and query array length or object keys.
 */
package fr.pcsoft.wdjava.core.serialization.json;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.serialization.Deserializer;
import fr.pcsoft.wdjava.core.serialization.SerializationException;

import java.util.Iterator;

public interface JsonInput extends Deserializer
{
	void readField(String name, WDObjet variable) throws SerializationException;

	void readIndex(int index, WDObjet variable) throws SerializationException;

	int getInt(String name) throws SerializationException;

	int length() throws SerializationException;

	Iterator<String> keys() throws SerializationException;
}
