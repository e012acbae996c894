/*
 * Coded exception for file access errors, built from a message, a message with detail, or a code.
 */
package fr.pcsoft.wdjava.file;

import fr.pcsoft.wdjava.core.errors.CodedException;

/**
 * Erreur d'accès à un fichier.
 */
@SuppressWarnings("serial")
public class FileException extends CodedException
{
	public FileException(String message)
	{
		super(message);
	}

	public FileException(String message, String detail)
	{
		super(message, detail);
	}

	/**
	 * The code comes first here, then is passed after the message.
	 */
	public FileException(int code, String message)
	{
		super(message, code);
	}
}
