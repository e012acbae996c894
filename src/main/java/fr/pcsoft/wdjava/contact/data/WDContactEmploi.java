/*
 * Holds the five organization columns of one contact data row as strings, loaded from a cursor or
 * changed through properties, and adds them to the insert or update operations built by the parent
 * class. The number that ContactSocietePropertyIndexMap gives a property picks the column;
 * properties it maps to 0 go to the parent.
 */
package fr.pcsoft.wdjava.contact.data;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Organization;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.database.cursor.CursorValues;

/**
 * Emploi d'un contact : société, description du poste, service, poste et adresse du bureau.
 */
public class WDContactEmploi extends ContactDataOperation {
	/** Colonnes dans l'ordre des propriétés de {@link ContactSocietePropertyIndexMap}. */
	private static final String[] COLUMNS = { Organization.COMPANY, Organization.JOB_DESCRIPTION, Organization.DEPARTMENT, Organization.TITLE,
		Organization.OFFICE_LOCATION };

	private final String[] values = { "", "", "", "", "" };

	public WDContactEmploi() {
	}

	public WDContactEmploi(Cursor cursor) {
		super(cursor);
		for (int i = 0; i < COLUMNS.length; i++) {
			String v = CursorValues.getString(cursor, COLUMNS[i]);
			// A null column becomes "" so values never holds null, which the equals call in
			// setProp needs.
			values[i] = v != null ? v : "";
		}
	}

	@Override
	protected String getMimeType() {
		return Organization.CONTENT_ITEM_TYPE;
	}

	@Override
	public WDObjet getProp(EWDPropriete prop) {
		int n = ContactSocietePropertyIndexMap.propertyIndex[prop.ordinal()];
		// The index is 1-based: n = 1 reads values[0], the company.
		return n > 0 ? new WDChaineU(values[n - 1]) : super.getProp(prop);
	}

	@Override
	public void setProp(EWDPropriete prop, WDObjet value) {
		int n = ContactSocietePropertyIndexMap.propertyIndex[prop.ordinal()];
		if (n == 0) {
			super.setProp(prop, value);
		} else if (!values[n - 1].equals(value.getString())) {
			values[n - 1] = value.getString();
			// Only a row already stored (rowId >= 0) is marked for update; a new row just keeps
			// the values for its insert.
			modified = rowId >= 0;
		}
	}

	private ContentProviderOperation.Builder withValues(ContentProviderOperation.Builder builder) {
		// If the parent gives no builder, no values are added and null is returned.
		for (int i = 0; builder != null && i < COLUMNS.length; i++) {
			builder.withValue(COLUMNS[i], values[i]);
		}
		return builder;
	}

	@Override
	public ContentProviderOperation.Builder buildInsert(long insertIndex) {
		return withValues(super.buildInsert(insertIndex));
	}

	@Override
	public ContentProviderOperation.Builder buildUpdate() {
		return withValues(super.buildUpdate());
	}

	@Override
	public void razVariable() {
		super.razVariable();
		for (int i = 0; i < values.length; i++) {
			values[i] = "";
		}
	}
}
