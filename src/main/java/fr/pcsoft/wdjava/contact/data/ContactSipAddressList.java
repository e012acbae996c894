/*
 * Collection of a contact's SIP address entries, each a WDContactAdresseSIP. The inherited
 * EntityCollection calls buildQuery to fetch the owner's rows through WDContact.queryData, then
 * calls createEntity once for each cursor row. createElement gives an empty element for new
 * entries. The five query keys are filled once at class load through decrypt and toCharKey.
 */
package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.contact.WDContact;
import fr.pcsoft.wdjava.core.WDObjet;

public class ContactSipAddressList
  extends fr.pcsoft.wdjava.core.poo.entity.EntityCollection<WDContact, WDContactAdresseSIP>
{
  /**
   * Entries are used by index in buildQuery, so their order here matters.
   */
  private static final String[] columns =  {
    decrypt(toCharKey("")),

    decrypt(toCharKey("")),
    decrypt(toCharKey("")),

    decrypt(toCharKey("")),
    decrypt(toCharKey(""))};
  
  public ContactSipAddressList(WDContact owner)
  {
    super(owner);
  }
  
  @Override
  public WDObjet createElement()
  {
    return new WDContactAdresseSIP();
  }

  @Override
  public Class<WDContactAdresseSIP> getElementClass()
  {
    return WDContactAdresseSIP.class;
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
    // The arguments after owner are taken from the table in the order 4, 0, 2, 3, 1.
    return WDContact.queryData(owner, columns[4], columns[0], columns[2], columns[3], columns[1]);
  }
  
  @Override
  protected WDContactAdresseSIP createEntity(Cursor cursor)
  {
    return new WDContactAdresseSIP(cursor);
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
                            case 0 : val = 24; break;
                            case 1 : val = 4; break;
                            case 2 : val = 104; break;
                            case 3 : val = 91; break;
                            default : val = 23; break;
                    }
                            cp[z] = (char)(cp[z] ^ val);
            }
            return new String(cp).intern();
    }

    private static char[] toCharKey( String pStr)
    {
            char[] r = pStr.toCharArray();
            // Only one-char input gets this extra XOR, which works together with the position-0
            // step in decrypt.
            if(r.length == 1)
                    r[0] = (char)((int)r[0]^23);
            return r;
    }

}
