/*
 * Contract for schema nodes that collect child elements one at a time.
 */
package fr.pcsoft.wdjava.ws.wsdl.schema;

public interface ChildAcceptor
{

  public abstract void addChild(SchemaElement element);

}
