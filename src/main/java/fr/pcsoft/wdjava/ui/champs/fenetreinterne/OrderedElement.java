package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

/**
 * Élément rangé selon son ordre d'empilement.
 */
class OrderedElement
{
	int zOrder = 0;
}
