package fr.pcsoft.wdjava.core.serialization;

import fr.pcsoft.wdjava.core.errors.WDException2;

public class SerializationException extends WDException2
{

	public SerializationException(String pMessage, String pDetail)
	{
		super(pMessage, pDetail);
	}

	public SerializationException(final String pMessage)
	{
		super(pMessage);
	}
}
