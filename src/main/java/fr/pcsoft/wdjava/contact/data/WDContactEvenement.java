package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds;

/**
 * Date marquante d'un contact (anniversaire...) : la valeur est la date.
 */
public class WDContactEvenement extends ContactValueDataOperation {

	public WDContactEvenement() {
	}

	public WDContactEvenement(Cursor cursor) {
		super(cursor);
	}

	@Override
	protected String getMimeType() {
		return CommonDataKinds.Event.CONTENT_ITEM_TYPE;
	}

	/** Type de la ligne : un type du fournisseur (1 à 3), les autres deviennent "autre". */
	@Override
	protected int normalizeNumber(int type) {
		return type >= 1 && type <= 3 ? type : CommonDataKinds.Event.TYPE_OTHER;
	}
}
