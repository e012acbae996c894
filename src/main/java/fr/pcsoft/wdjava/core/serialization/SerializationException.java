/*
 * Checked exception for serialization failures, carrying a message and optionally a detail string
 * handed to WDCheckedException.
 */
package fr.pcsoft.wdjava.core.serialization;

import fr.pcsoft.wdjava.core.errors.WDCheckedException;

public class SerializationException extends WDCheckedException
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
