package fr.pcsoft.wdjava.core.application.permission;

/**
 * Une permission demandée n'est pas accordée à l'application.
 */
@SuppressWarnings("serial")
public class PermissionException extends Exception
{
	public PermissionException(String message)
	{
		super(message);
	}
}
