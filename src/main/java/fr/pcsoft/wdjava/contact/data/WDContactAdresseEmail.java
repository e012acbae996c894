package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Adresse e-mail d'un contact.
 */
public class WDContactAdresseEmail extends ContactValueDataOperation {

	public WDContactAdresseEmail() {
	}

	public WDContactAdresseEmail(Cursor cursor) {
		super(cursor);
	}

	@Override
	protected String getMimeType() {
		return CommonDataKinds.Email.CONTENT_ITEM_TYPE;
	}

	/** Type de la ligne : un type du fournisseur (1 à 4), les autres deviennent "autre". */
	@Override
	protected int normalizeNumber(int type) {
		return type >= 1 && type <= 4 ? type : CommonDataKinds.Email.TYPE_OTHER;
	}

	/** L'adresse est la valeur de la ligne. */
	@Override
	public WDObjet getProp(EWDPropriete prop) {
		return super.getProp(ContactAdresseIndexMap.propertyIndex[prop.ordinal()] == 1 ? EWDPropriete.PROP_VALEUR : prop);
	}

	@Override
	public void setProp(EWDPropriete prop, WDObjet value) {
		super.setProp(ContactAdresseIndexMap.propertyIndex[prop.ordinal()] == 1 ? EWDPropriete.PROP_VALEUR : prop, value);
	}
}
