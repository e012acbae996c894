package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Note d'un contact : son texte est la valeur de la ligne.
 */
public class WDContactNote extends ContactValueDataOperation {

	public WDContactNote() {
	}

	public WDContactNote(Cursor cursor) {
		super(cursor);
	}

	@Override
	protected String getMimeType() {
		return CommonDataKinds.Note.CONTENT_ITEM_TYPE;
	}

	/** Une note n'a pas de type. */
	@Override
	protected int normalizeNumber(int type) {
		return 0;
	}

	@Override
	public void setValeur(WDObjet value) {
		setProp(EWDPropriete.PROP_VALEUR, value);
	}

	@Override
	public String getString() {
		return textValue != null ? textValue : "";
	}
}
