package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds;

/**
 * Adresse de messagerie instantanée d'un contact.
 */
public class WDContactMessagerieInstantanee extends ContactValueDataOperation {

	public WDContactMessagerieInstantanee() {
	}

	public WDContactMessagerieInstantanee(Cursor cursor) {
		super(cursor);
	}

	@Override
	protected String getMimeType() {
		return CommonDataKinds.Im.CONTENT_ITEM_TYPE;
	}

	/** Type de la ligne : un type du fournisseur (1 à 3), les autres deviennent "autre". */
	@Override
	protected int normalizeNumber(int type) {
		return type >= 1 && type <= 3 ? type : CommonDataKinds.Im.TYPE_OTHER;
	}
}
