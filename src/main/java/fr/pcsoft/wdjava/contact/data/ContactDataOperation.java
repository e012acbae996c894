/*
 * Base for one contact data row that turns itself into unfinished ContentProviderOperation
 * builders against ContactsContract.Data. Delete and update select the row by the inherited rowId.
 * Insert needs no row id: it writes insertIndex and the mime type that each subclass supplies. The
 * builders are returned before build() so that subclasses and callers can add values. The
 * selection and column keys come from the static columns table, which is filled once at class load
 * through decrypt and toCharKey.
 */
package fr.pcsoft.wdjava.contact.data;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.provider.ContactsContract;

import fr.pcsoft.wdjava.contact.WDContact;
import fr.pcsoft.wdjava.core.poo.entity.DatabaseEntity;

public abstract class ContactDataOperation
  extends DatabaseEntity<WDContact>
{
  /**
   * Index 0 is the selection used by delete and update, index 1 the column that receives
   * insertIndex, and index 2 the column that receives the mime type.
   */
  private static final String[] columns = {
    decrypt(toCharKey("")), 
    decrypt(toCharKey("")), 
    decrypt(toCharKey("")) };
  
  public ContactDataOperation() {}
  
  public ContactDataOperation(Cursor cursor)
  {
    super(cursor);
  }

  @Override
  public android.content.ContentProviderOperation.Builder buildDelete()
  {
    // Returns null instead of a builder when rowId is negative, so callers must check for null.
    // The row id is the only selection argument.
    return rowId >= 0L ? ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection(columns[0], new String[] { String.valueOf(rowId) }) : null;
  }

  @Override
  public android.content.ContentProviderOperation.Builder buildUpdate()
  {
    // Follows the same null rule as buildDelete. Only the selection is set here; the values are
    // added by subclasses such as ContactValueDataOperation.
    return rowId >= 0L ? ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection(columns[0], new String[] { String.valueOf(rowId) }) : null;
  }

  @Override
  public android.content.ContentProviderOperation.Builder buildInsert(long insertIndex)
  {
    // insertIndex is stored with withValue as a plain value, not through withValueBackReference,
    // so it must already be the value the provider expects.
    return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValue(columns[1], insertIndex).withValue(columns[2], getMimeType());
  }

  /**
   * Called on every buildInsert; the string it returns is written unchanged.
   */
  protected abstract String getMimeType();

    // Decodes a string XOR-ed with a five-step key.
    private static String decrypt(char[] cp)
    {
            int cpLength = cp.length;
            // Each char is XORed in place with one of five values, chosen by its position modulo
            // 5, so the key repeats every five chars. The caller's array is overwritten and the
            // interned result is returned.
            for(int z=0;z<cpLength;z++)
            {
                    int val = 0;
                    switch(z%5)
                    {
                            case 0 : val = 32; break;
                            case 1 : val = 108; break;
                            case 2 : val = 87; break;
                            case 3 : val = 126; break;
                            default : val = 109; break;
                    }
                            cp[z] = (char)(cp[z] ^ val);
            }
            return new String(cp).intern();
    }

    private static char[] toCharKey( String pStr)
    {
            char[] r = pStr.toCharArray();
            // A single char is first XORed with the default-case value; decrypt then XORs it with
            // the position-0 value. Longer or empty strings pass through unchanged.
            if(r.length == 1)
                    r[0] = (char)((int)r[0]^109);
            return r;
    }

}
