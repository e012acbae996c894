/*
 * Writing side of JSON serialization: calls that open and close arrays and objects and emit values
 * or named fields. Serializable objects use them to describe their structure to a writer.
 */
package fr.pcsoft.wdjava.core.serialization.json;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.serialization.Serializer;
import fr.pcsoft.wdjava.core.serialization.SerializationException;

public interface JsonWriterVisitor extends Serializer
{
	void beginArray() throws SerializationException;

	void endArray() throws SerializationException;

	void beginObject() throws SerializationException;

	void endObject() throws SerializationException;

	void writeValue(WDObjet pVariable) throws SerializationException;

	void writeField(String name, WDObjet pVariable) throws SerializationException;

	void writeIntField(String name, int code) throws SerializationException;
}
