package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds;

/**
 * Numéro de téléphone d'un contact.
 */
public class WDContactTelephone extends ContactValueDataOperation {

	public WDContactTelephone() {
	}

	public WDContactTelephone(Cursor cursor) {
		super(cursor);
	}

	@Override
	protected String getMimeType() {
		return CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
	}

	/** Type de la ligne : un type du fournisseur (1 à 20), les autres deviennent "autre". */
	@Override
	protected int normalizeNumber(int type) {
		return type >= 1 && type <= 20 ? type : CommonDataKinds.Phone.TYPE_OTHER;
	}
}
