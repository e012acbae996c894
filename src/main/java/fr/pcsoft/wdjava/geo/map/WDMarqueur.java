package fr.pcsoft.wdjava.geo.map;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.geo.WDGeoPosition;

/**
 * Stand-in (le SDK de cartographie n'est pas reconstruit) : marqueur d'une carte, son nom, sa position, sa description,
 * son image et la procédure ("Element.procedure") exécutée quand on le touche.
 */
public class WDMarqueur extends WDObjet
{
	private String nom = "";
	private WDGeoPosition position = new WDGeoPosition();
	private String description = "";
	private String image = "";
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
		switch (propriete)
		{
			case PROP_NOM:
				return new WDChaineU(nom);
			case PROP_POSITION:
				return new WDInstance(position);
			case PROP_LATITUDE:
			case PROP_LONGITUDE:
				return position.getProp(propriete);
			case PROP_DESCRIPTION:
				return new WDChaineU(description);
			case PROP_IMAGE:
				return new WDChaineU(image);
			case PROP_ACTIONCLIC:
				return new WDChaineU(actionClic);
			default:
				return super.getProp(propriete);
		}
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
				WDGeoPosition p = valeur.checkType(WDGeoPosition.class);
				position = new WDGeoPosition();
				position.setProp(EWDPropriete.PROP_LATITUDE, p.getProp(EWDPropriete.PROP_LATITUDE));
				position.setProp(EWDPropriete.PROP_LONGITUDE, p.getProp(EWDPropriete.PROP_LONGITUDE));
				break;
			case PROP_LATITUDE:
			case PROP_LONGITUDE:
				position.setProp(propriete, valeur);
				break;
			case PROP_DESCRIPTION:
				description = valeur.getString();
				break;
			case PROP_IMAGE:
				image = valeur.getString();
				break;
			case PROP_ACTIONCLIC:
				actionClic = valeur.getString();
				break;
			default:
				super.setProp(propriete, valeur);
		}
	}
}
