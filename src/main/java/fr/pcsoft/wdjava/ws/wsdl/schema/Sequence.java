/*
 * Ordered group of child elements that adds nothing to ContainerNode.
 */
package fr.pcsoft.wdjava.ws.wsdl.schema;

public class Sequence extends ContainerNode
{

}
