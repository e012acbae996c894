package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.ws.wsdl.schema.TypeInfo;

/**
 * Parcours des éléments d'un tableau d'entités XSD : le type que chaque élément doit avoir, et l'entité qui porte
 * le tableau (voir ElementTypeSetter).
 */
class ElementWalker {
	TypeInfo elementType;
	WDWSEntiteXSD parent;
}
