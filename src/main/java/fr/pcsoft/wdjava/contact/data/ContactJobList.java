/*
 * Collection of a contact's job entries, each a WDContactEmploi. The inherited EntityCollection
 * calls buildQuery to fetch the owner's rows with nine keys through WDContact.queryData, then
 * calls createEntity once for each cursor row. createElement supplies an empty element for new
 * entries. The key table is filled once at class load through decrypt and toCharKey.
 */
package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.contact.WDContact;
import fr.pcsoft.wdjava.core.WDObjet;

public class ContactJobList
  extends fr.pcsoft.wdjava.core.poo.entity.EntityCollection<WDContact, WDContactEmploi>
{
  /**
   * Nine entries are used by index in buildQuery, so adding, removing or reordering entries
   * changes the query.
   */
  private static final String[] columns =  {
    decrypt(toCharKey("")), 

    decrypt(toCharKey("")), 
    decrypt(toCharKey("")), 
    decrypt(toCharKey("")), 
    decrypt(toCharKey("")), 
    decrypt(toCharKey("")), 
    decrypt(toCharKey("")),

    decrypt(toCharKey("")),
    decrypt(toCharKey(""))};
  
  public ContactJobList(WDContact pOwner)
  {
    super(pOwner);
  }
  
  @Override
  public WDObjet createElement()
  {
    return new WDContactEmploi();
  }

  @Override
  public Class<WDContactEmploi> getElementClass()
  {
    return WDContactEmploi.class;
  }
  
  @Override
  public int getTypeElement()
  {
    // Returns the same type code, 111, as the other contact lists in this package.
    return 111;
  }
  
  @Override
  protected Cursor buildQuery(WDContact pOwner)
  {
    // The arguments after pOwner are taken from the table in the order 1, 3, 6, 0, 7, 8, 5, 2, 4.
    return WDContact.queryData(pOwner, columns[1], columns[3], columns[6], columns[0], columns[7], columns[8], columns[5],
            columns[2], columns[4]);
  }
  
  @Override
  protected WDContactEmploi createEntity(Cursor cursor)
  {
    return new WDContactEmploi(cursor);
  }

    // Decodes a string XOR-ed with a five-step key.
    private static String decrypt(char[] cp)
    {
            int cpLength = cp.length;
            // Each char is XORed in place with the value chosen by its position modulo 5, and the
            // interned result is returned.
            for(int z=0;z<cpLength;z++)
            {
                    int val = 0;
                    switch(z%5)
                    {
                            case 0 : val = 81; break;
                            case 1 : val = 55; break;
                            case 2 : val = 55; break;
                            case 3 : val = 69; break;
                            default : val = 39; break;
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
                    r[0] = (char)((int)r[0]^39);
            return r;
    }

}
