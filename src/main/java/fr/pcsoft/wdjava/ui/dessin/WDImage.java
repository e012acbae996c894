package fr.pcsoft.wdjava.ui.dessin;

import fr.pcsoft.wdjava.core.types.WDChaineU;

/**
 * Variable de type Image : garde l'image qu'on lui donne (chemin ou contenu).
 */
public class WDImage extends WDChaineU
{
	public WDImage()
	{
		super();
	}
}
