/*
 * Parses the variable's text as an XML document and passes its root element, wrapped in an
 * XmlReader, to the object's deserialize. Parser and I/O failures become a SerializationException
 * carrying the original message.
 */
package fr.pcsoft.wdjava.core.serialization.xml;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.serialization.Deserializer;
import fr.pcsoft.wdjava.core.serialization.SerializationException;
import fr.pcsoft.wdjava.core.serialization.Serializable;
import fr.pcsoft.wdjava.xml.EmptyEntityResolver;

/**
 * Désérialise un objet depuis un document XML.
 */
public class XmlInput implements Deserializer
{
	@Override
	public void parse(WDObjet global, Serializable objet) throws SerializationException
	{
		try
		{
			DocumentBuilder constructeur = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			constructeur.setEntityResolver(new EmptyEntityResolver());
			objet.deserialize(new XmlReader(constructeur.parse(new InputSource(new StringReader(global.getString()))).getDocumentElement()));
		}
		catch (SerializationException e)
		{
			// Rethrown unchanged, so the generic handler below does not wrap it a second time.
			throw e;
		}
		catch (Exception e)
		{
			throw new SerializationException(e.getMessage());
		}
	}
}
