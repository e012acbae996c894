package fr.pcsoft.wdjava.contact;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.provider.ContactsContract;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.poo.entity.EntityType;

import java.util.ArrayList;

/**
 * Contact du téléphone : un contact brut (raw contact) du fournisseur de contacts, propriétaire de ses lignes de données.
 */
public class WDContact extends WDObjet implements EntityType {
	private long rawContactId = -1;
	private final ArrayList<ContentProviderOperation> operations = new ArrayList<>();

	public WDContact() {
	}

	public WDContact(long rawContactId) {
		this.rawContactId = rawContactId;
	}

	public long getRawContactId() {
		return rawContactId;
	}

	@Override
	public ArrayList<ContentProviderOperation> getOperations() {
		return operations;
	}

	/**
	 * Lignes de données du contact d'un type donné.
	 * @param owner le contact.
	 * @param mimeType type des lignes (ContactsContract.CommonDataKinds.*.CONTENT_ITEM_TYPE).
	 * @param columns colonnes lues.
	 * @return le curseur, ou {@code null} si le contact n'est pas enregistré.
	 */
	public static Cursor queryData(WDContact owner, String mimeType, String... columns) {
		if (owner == null || owner.rawContactId < 0) {
			return null;
		}
		return ApplicationServices.getInstance().getContentResolver().query(ContactsContract.Data.CONTENT_URI, columns,
			ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
			new String[] { String.valueOf(owner.rawContactId), mimeType }, null);
	}

	@Override
	public int getTypeVar() {
		return 111;
	}
}
