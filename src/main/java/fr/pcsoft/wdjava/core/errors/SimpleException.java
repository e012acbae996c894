/*
 * Checked exception holding only a message; the base class turns a null message into an empty one.
 */
package fr.pcsoft.wdjava.core.errors;

@SuppressWarnings("serial")
public class SimpleException extends WDCheckedException
{
public SimpleException( String message )
{
	super(message);
}
}
