package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Adresse SIP d'un contact.
 */
public class WDContactAdresseSIP extends ContactValueDataOperation {

	public WDContactAdresseSIP() {
	}

	public WDContactAdresseSIP(Cursor cursor) {
		super(cursor);
	}

	@Override
	protected String getMimeType() {
		return CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE;
	}

	/** Type de la ligne : un type du fournisseur (1 à 3), les autres deviennent "autre". */
	@Override
	protected int normalizeNumber(int type) {
		return type >= 1 && type <= 3 ? type : CommonDataKinds.SipAddress.TYPE_OTHER;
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
