/*
 * Holds one appointment reminder, made of its delay in minutes and its method, and turns it into
 * calendar provider operations on the Reminders table. Values come either from a cursor row or
 * from property writes. buildInsert, buildUpdate and buildDelete each return an operation builder;
 * the update and delete builders address the stored row through the inherited rowId.
 */
package fr.pcsoft.wdjava.rendezvous;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.database.Cursor;
import android.provider.CalendarContract;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.entity.DatabaseEntity;
import fr.pcsoft.wdjava.core.types.WDEntier4;

/**
 * Rappel d'un rendez-vous : délai avant l'événement, en minutes, et type (méthode) du rappel.
 */
public class WDRappelRDV extends DatabaseEntity<WDRendezVous> {
	private int delai = 0;
	private int type = 0;

	public WDRappelRDV() {
	}

	/**
	 * Rappel de la ligne courante (colonnes de {@link RappelCollection} : identifiant, minutes, méthode).
	 */
	public WDRappelRDV(Cursor cursor) {
		super(cursor);
		// Column 0 of the row is the identifier, so the minutes and the method are read from
		// columns 1 and 2.
		delai = cursor.getInt(1);
		type = cursor.getInt(2);
	}

	@Override
	public WDObjet getProp(EWDPropriete prop) {
		// DelaiPropertyMap.switchMap turns the property ordinal into a local case: 1 is the delay
		// and 2 the method. Any other property goes to the superclass.
		switch (DelaiPropertyMap.switchMap[prop.ordinal()]) {
			case 1:
				return new WDEntier4(delai);
			case 2:
				return new WDEntier4(type);
			default:
				return super.getProp(prop);
		}
	}

	@Override
	public void setProp(EWDPropriete prop, WDObjet value) {
		switch (DelaiPropertyMap.switchMap[prop.ordinal()]) {
			case 1:
				delai = value.getInt();
				// Only a reminder that already has a stored row (rowId 0 or more) is flagged as
				// modified. This matches buildUpdate, which returns null for a negative rowId.
				modified = rowId >= 0;
				break;
			case 2:
				type = value.getInt();
				modified = rowId >= 0;
				break;
			default:
				super.setProp(prop, value);
		}
	}

	@Override
	public ContentProviderOperation.Builder buildInsert(long eventId) {
		// Links the new row to the given event id, whatever rowId is; the delay and the method are
		// written as MINUTES and METHOD.
		return ContentProviderOperation.newInsert(CalendarContract.Reminders.CONTENT_URI).withValue(CalendarContract.Reminders.EVENT_ID, eventId)
			.withValue(CalendarContract.Reminders.MINUTES, delai).withValue(CalendarContract.Reminders.METHOD, type);
	}

	@Override
	public ContentProviderOperation.Builder buildUpdate() {
		// With no stored row (rowId below 0) there is no URI to update, so null is returned
		// instead of a builder.
		return rowId >= 0 ? ContentProviderOperation.newUpdate(ContentUris.withAppendedId(CalendarContract.Reminders.CONTENT_URI, rowId))
			.withValue(CalendarContract.Reminders.MINUTES, delai).withValue(CalendarContract.Reminders.METHOD, type) : null;
	}

	@Override
	public ContentProviderOperation.Builder buildDelete() {
		// The row is addressed by the Reminders URI with rowId appended.
		return ContentProviderOperation.newDelete(ContentUris.withAppendedId(CalendarContract.Reminders.CONTENT_URI, rowId));
	}
}
