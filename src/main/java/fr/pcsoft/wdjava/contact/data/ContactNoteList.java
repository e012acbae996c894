/*
 * Collection of a contact's note entries, each a WDContactNote, loaded by the inherited
 * EntityCollection through buildQuery and createEntity. Unlike the sibling lists, it overrides
 * traversal and insertion. A loop over the list runs through CollectionParcours. Inserting a raw
 * value wraps it in a new note first. The three query keys are filled once at class load through
 * decrypt and toCharKey.
 */
package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.contact.WDContact;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.impl.CollectionParcours;

public class ContactNoteList
  extends fr.pcsoft.wdjava.core.poo.entity.EntityCollection<WDContact, WDContactNote>
{
  /**
   * buildQuery picks these entries by index, so their order here matters.
   */
  private static final String[] columns =  {
    decrypt(toCharKey("")), 

    decrypt(toCharKey("")), 
    decrypt(toCharKey(""))};
  
  public ContactNoteList(WDContact owner)
  {
    super(owner);
  }
  
  @Override
  public WDObjet createElement()
  {
    return new WDContactNote();
  }

  @Override
  public Class<WDContactNote> getElementClass()
  {
    return WDContactNote.class;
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
    // The arguments after owner are taken from the table in the order 1, 0, 2.
    return WDContact.queryData(owner, columns[1], columns[0], columns[2]);
  }
  
  @Override
  protected WDContactNote createEntity(Cursor cursor)
  {
    return new WDContactNote(cursor);
  }
  
  @Override
  public IWDParcours createParcours(WDObjet source, WDObjet variableParcours, WDObjet valeurFin, WDObjet valeurPas, boolean ascendant, boolean boucle)
  {
    // valeurPas is not forwarded: CollectionParcours gets the collection, the source, the loop
    // variable, the end value and the two flags.
    return new CollectionParcours(this, source, variableParcours, valeurFin, ascendant, boucle);
  }
  
  // Wraps the given content in a note before inserting it.
  @Override
  public void insertElement(WDObjet contenu, WDObjet position, int module)
  {
    // contenu becomes the value of a fresh note, so callers pass the note text itself, not a
    // WDContactNote. position and module reach the base insert unchanged.
    WDContactNote elt = new WDContactNote();
    elt.setValeur(contenu);
    super.insertElement(elt, position, module);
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
                            case 0 : val = 7; break;
                            case 1 : val = 117; break;
                            case 2 : val = 79; break;
                            case 3 : val = 3; break;
                            default : val = 104; break;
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
                    r[0] = (char)((int)r[0]^104);
            return r;
    }

}
