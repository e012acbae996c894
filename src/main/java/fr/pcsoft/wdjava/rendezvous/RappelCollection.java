/*
 * Collection of WDRappelRDV reminders belonging to one WDRendezVous, built on EntityCollection.
 * buildQuery fetches reminder rows for the appointment's event id from the calendar Reminders
 * provider, and createEntity builds a WDRappelRDV from a cursor row. copyFor duplicates the loaded
 * reminders for another appointment by cloning each element. The projection and selection strings
 * come from the static string table.
 */
package fr.pcsoft.wdjava.rendezvous;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CalendarContract;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.poo.entity.EntityCollection;

import java.util.ArrayList;

public class RappelCollection
  extends EntityCollection<WDRendezVous, WDRappelRDV>
{
  private static final String[] strings;
  
  @Override
  public int getTypeElement()
  {
    return 111;
  }
  
  @Override
  public WDObjet createElement()
  {
    return new WDRappelRDV();
  }
  
  @Override
  protected WDRappelRDV createEntity(Cursor cursor)
  {
    return new WDRappelRDV(cursor);
  }
  
  /**
   * Deep-copies the list: each reminder is cloned, so edits to the copy's reminders leave the
   * original's alone. When entities is null the copy has none either, and otherwise the new list
   * is presized to the source count.
   */
  public RappelCollection copyFor(WDRendezVous rdv)
  {
    RappelCollection copie = new RappelCollection(rdv);
    if (entities != null)
    {
      copie.entities = new ArrayList<>(entities.size());
      for (WDRappelRDV rappel : entities)
      {
        copie.entities.add((WDRappelRDV)rappel.getClone());
      }
    }
    return copie;
  }
  
  @Override
  protected Cursor buildQuery(WDRendezVous rdv)
  {
    // Only a positive event id is queried; 0 or a negative id gives null instead of a cursor.
    long eventId = rdv.getEventId();
    if (eventId > 0L)
    {
      ContentResolver resolver = ApplicationServices.getInstance().getContentResolver();
      // Three columns are projected, and the event id is bound as the single selection argument in
      // string form.
      return resolver.query(CalendarContract.Reminders.CONTENT_URI, new String[] { strings[3], strings[1], strings[0] }, strings[2], new String[] { String.valueOf(eventId) }, null);
    }
    return null;
  }
  
  @Override
  public Class<WDRappelRDV> getElementClass()
  {
    return WDRappelRDV.class;
  }
  
  // XOR-decodes an entry of the string table with a five-byte cycling key.
  private static String decrypt(char[] paramArrayOfChar)
  {
    int i = paramArrayOfChar.length;
    int j;
    for (int k = 0; k < i; k++)
    {
      j = paramArrayOfChar[k];
      switch (k % 5)
      {
      case 0: 
        j ^= 0x4B;
        break;
      case 2: 
        j ^= 0x1A;
        break;
      case 1: 
        j ^= 0x51;
        break;
      case 3: 
        j ^= 0x35;
        break;
      case 4: 
        j ^= 0x17;
      }
      paramArrayOfChar[k] = (char) j;
    }
    return new String(paramArrayOfChar).intern();
  }
  
  /**
   * Turns a table entry into a mutable char array for decrypt; a single-char entry is first XORed
   * with 0x17, the value decrypt uses at position 4.
   */
  private static char[] toCharKey(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    if (arrayOfChar.length == 1) {
      arrayOfChar[0] = ((char)(arrayOfChar[0] ^ 0x17));
    }
    return arrayOfChar;
  }
  
  public RappelCollection(WDRendezVous rdv)
  {
    // Binds the collection to its owning appointment through EntityCollection.
    super(rdv);
  }
  
  static
  {
    strings = new String[] { decrypt(toCharKey("")), decrypt(toCharKey("")), decrypt(toCharKey("")), decrypt(toCharKey("")) };
  }
}
