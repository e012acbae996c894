/*
 * Schema objects that can drop their held state on teardown.
 */
package fr.pcsoft.wdjava.ws.wsdl.schema;

public interface Resettable
{

  public abstract void reset();

}
