/*
 * Models one event of the device calendar as a language object. The title, dates, place, time zone
 * and all-day flag live in an EventData, while the guests, author, reminders, repetition and
 * remaining properties are held here. Property access goes through CalendarPropertyMap, which
 * turns each property ordinal into a case number, and fromCursor builds an instance from an
 * Instances query row. Static helpers query the Events table through the application content
 * resolver and build Attendees rows from the guest text.
 */
package fr.pcsoft.wdjava.rendezvous;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.CalendarContract;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.poo.entity.EntityType;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDEntier8;
import fr.pcsoft.wdjava.database.cursor.CursorValues;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Rendez-vous d'un agenda du téléphone (un événement du fournisseur de calendriers).
 */
public class WDRendezVous extends WDObjet implements EntityType {
	String title = "";
	/**
	 * Starts as an empty EventData with no change notifier; fromCursor and getClone replace it.
	 */
	EventData eventData = new EventData((ChangeNotifier) null);
	/** Invités, un par ligne : "nom<TAB>adresse", ou l'adresse ou le nom seul. */
	String invites = "";
	/**
	 * When non-null, any write to the start or end date runs a ChangeNotifier.
	 */
	ProprieteListener listener = null;

	/**
	 * Stays -1 unless fromCursor sets it. It is read back through getEventId and property case 3.
	 */
	private long eventId = -1;
	private long calendarId = -1;
	private String author = "";
	/**
	 * Both rappels and repetition are created lazily on the first property read.
	 */
	private RappelCollection rappels = null;
	private WDRepetition repetition = null;
	/** Vrai quand la répétition a été donnée (lire ..Repetition seule la crée sans répéter le rendez-vous). */
	private boolean avecRepetition = false;
	/** Valeurs des autres propriétés (ressource, catégorie, couleur, image, importance, note, ordre). */
	private final Map<EWDPropriete, WDObjet> others = new EnumMap<>(EWDPropriete.class);
	private final ArrayList<ContentProviderOperation> operations = new ArrayList<>();

	public WDRendezVous() {
	}

	public long getEventId() {
		return eventId;
	}

	@Override
	public ArrayList<ContentProviderOperation> getOperations() {
		return operations;
	}

	/**
	 * Rendez-vous de la ligne courante d'une requête sur les occurrences (Instances).
	 */
	public static WDRendezVous fromCursor(long id, Cursor cursor) {
		WDRendezVous rdv = new WDRendezVous();
		rdv.eventId = id;
		rdv.eventData = new EventData(cursor, true, null);
		rdv.title = EventData.getTitle(rdv.eventData);
		// The calendar id is read by column name from the Instances row.
		rdv.calendarId = CursorValues.getLong(cursor, CalendarContract.Instances.CALENDAR_ID);
		return rdv;
	}

	/** @return vrai si l'agenda du téléphone contient l'événement d'identifiant donné. */
	static boolean eventExists(long id) {
		// Counts the rows whose _ID equals id. A null cursor counts as absent.
		Cursor c = ApplicationServices.getInstance().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
			new String[] { CalendarContract.Events._ID }, CalendarContract.Events._ID + "=?", new String[] { String.valueOf(id) }, null);
		try {
			return c != null && c.getCount() > 0;
		} finally {
			// Closing in finally releases the cursor even when getCount throws.
			CursorValues.closeCursor(c);
		}
	}

	/** @return l'identifiant que recevra le prochain événement créé (le plus grand présent, plus un). */
	static long getNextEventId() {
		Cursor c = ApplicationServices.getInstance().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
			new String[] { CalendarContract.Events._ID }, null, null, CalendarContract.Events._ID + " DESC");
		try {
			return c != null && c.moveToFirst() ? c.getLong(0) + 1 : 1;
		} finally {
			CursorValues.closeCursor(c);
		}
	}

	/**
	 * Lignes de la table des participants pour les invités du rendez-vous.
	 * @param eventId identifiant de l'événement, ou -1 s'il n'est pas encore créé.
	 */
	static ContentValues[] getInviteValues(WDRendezVous rdv, long eventId) {
		List<ContentValues> rows = new ArrayList<>();
		// Each non-blank line is one guest. With a tab, the text before the tab is the name and
		// the text after it is the address, so 'Ann<TAB>mail' gives the name Ann and the address
		// mail. Without a tab, a line containing '@' becomes the address with an empty name; any
		// other line becomes the name with an empty address.
		for (String line : rdv.invites.split("\n")) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			int tab = line.indexOf('\t');
			String name = tab >= 0 ? line.substring(0, tab).trim() : (line.indexOf('@') < 0 ? line : "");
			String email = tab >= 0 ? line.substring(tab + 1).trim() : (line.indexOf('@') >= 0 ? line : "");
			ContentValues values = new ContentValues();
			values.put(CalendarContract.Attendees.ATTENDEE_NAME, name);
			values.put(CalendarContract.Attendees.ATTENDEE_EMAIL, email);
			// The event id column is added only for an existing event; with -1 the rows carry only
			// a name and an address.
			if (eventId >= 0) {
				values.put(CalendarContract.Attendees.EVENT_ID, eventId);
			}
			rows.add(values);
		}
		return rows.toArray(new ContentValues[0]);
	}

	@Override
	public WDObjet getProp(EWDPropriete prop) {
		// Case numbers come from CalendarPropertyMap, and unmapped properties fall through to
		// WDObjet.
		switch (CalendarPropertyMap.switchMap[prop.ordinal()]) {
			case 1:
				return new WDEntier8(calendarId);
			case 2:
				// The collection is kept after creation, so later reads return the same collection
				// bound to this appointment.
				if (rappels == null) {
					rappels = new RappelCollection(this);
				}
				return rappels;
			case 3:
				return new WDEntier8(eventId);
			case 4:
				return new WDChaineU(title);
			case 5:
				return new WDChaineU(author);
			case 6:
				return new WDChaineU(EventData.getDescription(eventData));
			case 7:
				return EventData.getStartDate(eventData);
			case 8:
				return EventData.getEndDate(eventData);
			case 9:
				return new WDChaineU(EventData.getLocation(eventData));
			case 10:
				return new WDChaineU(invites);
			case 11:
				return new WDChaineU(EventData.getTimeZoneId(eventData));
			case 12:
				return new WDBooleen(EventData.isAllDay(eventData));
			case 19:
				// Reading the repetition creates an empty one but leaves avecRepetition false, so
				// the event is not made to repeat.
				if (repetition == null) {
					repetition = new WDRepetition();
				}
				return repetition;
			case 20:
				return new WDBooleen(avecRepetition);
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 21:
				// These properties return the value stored at write time, or an empty string when
				// none was written.
				WDObjet value = others.get(prop);
				return value != null ? value : new WDChaineU("");
			default:
				return super.getProp(prop);
		}
	}

	@Override
	public void setProp(EWDPropriete prop, WDObjet value) {
		switch (CalendarPropertyMap.switchMap[prop.ordinal()]) {
			case 1:
				calendarId = value.getLong();
				break;
			case 2:
				// When checkType gives a collection, it is copied for this appointment; when
				// checkType gives null, the reminders stay as they were.
				RappelCollection source = value.checkType(RappelCollection.class);
				if (source != null) {
					rappels = source.copyFor(this);
				}
				break;
			case 4:
				// The title is kept both here, where getString returns it, and in eventData.
				title = value.getString();
				EventData.setTitle(eventData, title);
				break;
			case 5:
				author = value.getString();
				break;
			case 6:
				EventData.setDescription(eventData, value.getString());
				break;
			case 7:
			case 8:
				// Both date properties edit the WDDateHeure held by eventData in place. The old
				// text is captured first so that the notifier receives both the old and the new
				// value.
				WDDateHeure date = prop == EWDPropriete.PROP_DATEDEBUT ? EventData.getStartDate(eventData) : EventData.getEndDate(eventData);
				String old = date.getString();
				date.setValeur(value);
				if (listener != null) {
					new ChangeNotifier(this, old, date, prop, true).run();
				}
				break;
			case 9:
				EventData.setLocation(eventData, value.getString());
				break;
			case 10:
				invites = value.getString();
				break;
			case 11:
				EventData.setTimeZoneId(eventData, value.getString());
				break;
			case 12:
				EventData.setAllDay(eventData, value.getBoolean());
				break;
			case 19:
				WDRepetition r = value.checkType(WDRepetition.class);
				// A given repetition is stored as a clone, so later changes to the caller's object
				// do not reach this appointment. When checkType gives null, the repetition is
				// cleared.
				repetition = r != null ? (WDRepetition) r.getClone() : null;
				avecRepetition = repetition != null;
				break;
			case 20:
				// True keeps the current repetition or creates one, false drops it; in both cases
				// avecRepetition follows whether a repetition remains.
				repetition = value.getBoolean() ? (repetition != null ? repetition : new WDRepetition()) : null;
				avecRepetition = repetition != null;
				break;
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 21:
				// Values are cloned on write, so the caller's object can change without affecting
				// the appointment.
				others.put(prop, value.getClone());
				break;
			default:
				super.setProp(prop, value);
		}
	}

	@Override
	public WDObjet getClone() {
		// The result of super.getClone is then adjusted: eventData is copied, and the start and
		// end dates are cloned again so that the clone's dates are separate objects from this
		// one's.
		WDRendezVous clone = (WDRendezVous) super.getClone();
		clone.eventData = eventData.copy();
		EventData.setStartDate(clone.eventData, (WDDateHeure) EventData.getStartDate(eventData).getClone());
		EventData.setEndDate(clone.eventData, (WDDateHeure) EventData.getEndDate(eventData).getClone());
		return clone;
	}

	@Override
	public String getString() {
		// The text value of an appointment is its title.
		return title;
	}

	@Override
	public int getTypeVar() {
		return 111;
	}
}
