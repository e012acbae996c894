package fr.pcsoft.wdjava.rendezvous;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.utils.RepetitionFields;

import java.text.ParseException;

/**
 * Répétition d'un rendez-vous.
 * <p>
 * Type : 0 quotidienne, 1 hebdomadaire, 2 mensuelle, 3 annuelle, 4 avancée (les champs minute, heure, jour du mois, mois et
 * jour de la semaine donnent les valeurs retenues). Type de fin : 0 sans fin, 1 après un nombre d'occurrences, 2 à une date.
 * </p>
 */
public class WDRepetition extends WDObjet {
	private int type = 0;
	private int typeFin = 0;
	private int nbOccurrence = 0;
	private WDDateHeure dateFin = new WDDateHeure();
	private String minute = "";
	private String heure = "";
	private String jourDuMois = "";
	private String mois = "";
	private String jourDeLaSemaine = "";

	public WDRepetition() {
	}

	public String getMinuteText() {
		return minute;
	}

	public String getHourText() {
		return heure;
	}

	public String getDayOfMonthText() {
		return jourDuMois;
	}

	public String getMonthText() {
		return mois;
	}

	public String getDayOfWeekText() {
		return jourDeLaSemaine;
	}

	/**
	 * Valeurs retenues par chaque champ de la répétition avancée.
	 * @param date date de référence de la répétition.
	 * @throws ParseException si un champ est mal écrit.
	 */
	public RepetitionFields getFields(WDDateHeure date) throws ParseException {
		RepetitionFields fields = new RepetitionFields();
		fields.setValues(1, minute, 0, 59);
		fields.setValues(2, heure, 0, 23);
		fields.setValues(3, jourDuMois, 1, 31);
		fields.setValues(4, mois, 1, 12);
		fields.setValues(5, jourDeLaSemaine, 1, 7);
		return fields;
	}

	@Override
	public WDObjet getProp(EWDPropriete prop) {
		switch (DatePropertyMap.switchMap[prop.ordinal()]) {
			case 1:
				return dateFin;
			case 2:
				return new WDChaineU(heure);
			case 3:
				return new WDChaineU(jourDeLaSemaine);
			case 4:
				return new WDChaineU(jourDuMois);
			case 5:
				return new WDChaineU(minute);
			case 6:
				return new WDChaineU(mois);
			case 7:
				return new WDEntier4(nbOccurrence);
			case 8:
				return new WDEntier4(type);
			case 9:
				return new WDEntier4(typeFin);
			default:
				return super.getProp(prop);
		}
	}

	@Override
	public void setProp(EWDPropriete prop, WDObjet value) {
		switch (DatePropertyMap.switchMap[prop.ordinal()]) {
			case 1:
				dateFin.setValeur(value);
				break;
			case 2:
				heure = value.getString();
				break;
			case 3:
				jourDeLaSemaine = value.getString();
				break;
			case 4:
				jourDuMois = value.getString();
				break;
			case 5:
				minute = value.getString();
				break;
			case 6:
				mois = value.getString();
				break;
			case 7:
				nbOccurrence = value.getInt();
				break;
			case 8:
				type = value.getInt();
				break;
			case 9:
				typeFin = value.getInt();
				break;
			default:
				super.setProp(prop, value);
		}
	}

	@Override
	public WDObjet getClone() {
		WDRepetition clone = (WDRepetition) super.getClone();
		clone.dateFin = (WDDateHeure) dateFin.getClone();
		return clone;
	}

	@Override
	public int getTypeVar() {
		return 111;
	}
}
