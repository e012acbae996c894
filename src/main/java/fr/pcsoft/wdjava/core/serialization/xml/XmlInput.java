package fr.pcsoft.wdjava.core.serialization.xml;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.serialization.Reader2;
import fr.pcsoft.wdjava.core.serialization.SerializationException;
import fr.pcsoft.wdjava.core.serialization.Serializable;

/**
 * Désérialise un objet depuis un document XML.
 */
public class XmlInput implements Reader2
{
	@Override
	public void parse(WDObjet global, Serializable objet) throws SerializationException
	{
		try
		{
			objet.deserialize(new XmlReader(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(global.getString()))).getDocumentElement()));
		}
		catch (SerializationException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new SerializationException(e.getMessage());
		}
	}
}
