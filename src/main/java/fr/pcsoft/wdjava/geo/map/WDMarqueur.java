package fr.pcsoft.wdjava.geo.map;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.geo.WDGeoPosition;

/**
 * Stand-in (le SDK de cartographie n'est pas reconstruit) : marqueur d'une carte, son nom, sa position, sa description,
 * et la procédure ("Element.procedure") exécutée quand on le touche.
 */
public class WDMarqueur extends WDObjet
{
	private String nom = "";
	private WDGeoPosition position = new WDGeoPosition();
	private String description = "";
	private String actionClic = "";

	public String getNom()
	{
		return nom;
	}

	public WDGeoPosition getPosition()
	{
		return position;
	}

	public String getDescription()
	{
		return description;
	}

	public String getActionClic()
	{
		return actionClic;
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		if (propriete == EWDPropriete.PROP_DESCRIPTION)
			return new WDChaineU(description);
		return super.getProp(propriete);
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		switch (propriete)
		{
			case PROP_NOM:
				nom = valeur.getString();
				break;
			case PROP_POSITION:
				position = new WDGeoPosition(valeur.checkType(WDGeoPosition.class));
				break;
			case PROP_DESCRIPTION:
				description = valeur.getString();
				break;
			case PROP_IMAGE:
				// le stand-in ne dessine pas les marqueurs : leur image n'est pas gardée
				break;
			case PROP_ACTIONCLIC:
				actionClic = valeur.getString();
				break;
			default:
				super.setProp(propriete, valeur);
		}
	}
}
