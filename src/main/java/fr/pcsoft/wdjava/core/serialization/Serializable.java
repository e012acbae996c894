/*
 * Contract for objects that write and read themselves in both XML and JSON. Each format has one
 * serialize and one deserialize method, which the matching writer or reader calls back.
 */
package fr.pcsoft.wdjava.core.serialization;

import fr.pcsoft.wdjava.core.serialization.json.JsonInput;
import fr.pcsoft.wdjava.core.serialization.json.JsonWriterVisitor;
import fr.pcsoft.wdjava.core.serialization.xml.XmlReader;
import fr.pcsoft.wdjava.core.serialization.xml.XmlWriter;

import java.io.IOException;

public interface Serializable
{
	void serialize(XmlWriter pWriter) throws IOException;

	void deserialize(XmlReader pReader) throws SerializationException;

	void serialize(JsonWriterVisitor pVisitor) throws SerializationException;

	void deserialize(JsonInput pReader) throws SerializationException;
}
