/*
 * Collection of a contact's email entries, each a WDContactAdresseEmail. The inherited
 * EntityCollection drives loading: buildQuery asks WDContact.queryData for the owner's rows, and
 * createEntity builds one element from each cursor row. createElement gives an empty element for
 * entries that are added later. The five keys passed to the query are filled once at class load
 * through decrypt and toCharKey.
 */
package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.contact.WDContact;
import fr.pcsoft.wdjava.core.WDObjet;

public class ContactEmailAddressList
  extends fr.pcsoft.wdjava.core.poo.entity.EntityCollection<WDContact, WDContactAdresseEmail>
{
  /**
   * buildQuery picks entries from this table by index, so reordering it changes the arguments of
   * the query.
   */
  private static final String[] columns =  {
    decrypt(toCharKey("")), 

    decrypt(toCharKey("")), 
    decrypt(toCharKey("")), 

    decrypt(toCharKey("")), 
    decrypt(toCharKey("")) };
  
  public ContactEmailAddressList(WDContact owner)
  {
    super(owner);
  }
  
  @Override
  public WDObjet createElement()
  {
    return new WDContactAdresseEmail();
  }

  @Override
  public Class<WDContactAdresseEmail> getElementClass()
  {
    return WDContactAdresseEmail.class;
  }
  
  @Override
  public int getTypeElement()
  {
    // Returns the same type code, 111, as the other contact lists in this package.
    return 111;
  }
  
  @Override
  protected Cursor buildQuery(WDContact owner)
  {
    // The arguments after owner are taken from the table in the order 1, 4, 3, 0, 2; WDContact
    // decides how they are used.
    return WDContact.queryData(owner, columns[1], columns[4], columns[3], columns[0], columns[2]);
  }
  
  @Override
  protected WDContactAdresseEmail createEntity(Cursor cursor)
  {
    return new WDContactAdresseEmail(cursor);
  }

    // Decodes a string XOR-ed with a five-step key.
    private static String decrypt(char[] cp)
    {
            int cpLength = cp.length;
            // Each char is XORed in place with the value chosen by its position modulo 5, and the
            // result is interned.
            for(int z=0;z<cpLength;z++)
            {
                    int val = 0;
                    switch(z%5)
                    {
                            case 0 : val = 100; break;
                            case 1 : val = 109; break;
                            case 2 : val = 37; break;
                            case 3 : val = 11; break;
                            default : val = 95; break;
                    }
                            cp[z] = (char)(cp[z] ^ val);
            }
            return new String(cp).intern();
    }

    private static char[] toCharKey( String pStr)
    {
            char[] r = pStr.toCharArray();
            // Only a one-char string gets this extra XOR, which combines with the position-0 step
            // in decrypt.
            if(r.length == 1)
                    r[0] = (char)((int)r[0]^95);
            return r;
    }

}
