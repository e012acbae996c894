package fr.pcsoft.wdjava.core.errors;

@SuppressWarnings("serial")
public class SimpleException extends WDException2
{
public SimpleException( String message )
{
	super(message);
}
}
