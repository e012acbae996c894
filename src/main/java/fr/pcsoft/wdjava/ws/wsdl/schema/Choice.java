package fr.pcsoft.wdjava.ws.wsdl.schema;

/**
 * Description d'un choix possible : choisir un seul choix possible parmi le(s) autre(s).
 */
public class Choice extends ContainerNode
{

}
