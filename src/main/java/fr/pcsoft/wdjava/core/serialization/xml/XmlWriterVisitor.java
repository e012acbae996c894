/*
 * Serializes an object into a new XmlWriter whose root element carries the object's type name, or
 * "objet" when it is not a WDObjet, and stores the resulting XML text in the target variable. No
 * state is kept between calls, so reset has nothing to do.
 */
package fr.pcsoft.wdjava.core.serialization.xml;

import java.io.IOException;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.serialization.Serializer;
import fr.pcsoft.wdjava.core.serialization.SerializationException;
import fr.pcsoft.wdjava.core.serialization.Serializable;

/**
 * Sérialise un objet en XML dans une variable (l'élément racine porte le nom du type de l'objet).
 */
public class XmlWriterVisitor implements Serializer
{
	@Override
	public void reset()
	{
	}

	@Override
	public void serialize(Serializable objet, WDObjet data) throws SerializationException
	{
		try
		{
			final XmlWriter ecrivain = new XmlWriter(objet instanceof WDObjet ? ((WDObjet) objet).getNomType() : "objet");
			objet.serialize(ecrivain);
			data.setValeur(ecrivain.toString());
		}
		catch (IOException e)
		{
			throw new SerializationException(e.getMessage());
		}
	}

	@Override
	public String getName()
	{
		return "XML";
	}
}
