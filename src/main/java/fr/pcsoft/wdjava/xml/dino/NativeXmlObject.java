package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Base des objets XML du langage qui enveloppent un objet de la couche XML native, désigné par son identifiant.
 * La couche native n'est pas présente : l'objet garde son identifiant, et ses collections sont vides.
 */
abstract class NativeXmlObject extends WDObjet
{
	final long jniIdentifier;

	NativeXmlObject(long jniIdentifier)
	{
		this.jniIdentifier = jniIdentifier;
	}

	/**
	 * @return l'identifiant de la propriété pour la couche native
	 */
	int getPropertyId(EWDPropriete propriete)
	{
		return propriete.ordinal();
	}

	/**
	 * @return le nombre d'éléments de la collection que porte la propriété
	 */
	int getNombreElements(EWDPropriete propriete)
	{
		return 0;
	}
}
