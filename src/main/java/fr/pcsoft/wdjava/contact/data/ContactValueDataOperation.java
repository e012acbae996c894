/*
 * Data row carrying one integer and one text value on top of ContactDataOperation. The cursor
 * constructor reads both and passes the integer through the subclass's normalizeNumber. getProp
 * and setProp use ContactValuePropertyIndexMap: case 1 means the text, case 2 the number, and all
 * other properties go to the parent. The setters flag the row as modified only when it already has
 * a row id. buildUpdate and buildInsert append both values to the parent's builders, so both
 * values are written on every update and insert.
 */
package fr.pcsoft.wdjava.contact.data;

import android.content.ContentProviderOperation;
import android.database.Cursor;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.database.cursor.CursorValues;

public abstract class ContactValueDataOperation
  extends ContactDataOperation
{
  protected int numberValue = 0;
  protected String textValue = "";
  /**
   * Index 0 is the text key and index 1 the number key, both when reading from the cursor and when
   * writing to the builders.
   */
  private static final String[] columns =  {
    decrypt(toCharKey("")), 
    decrypt(toCharKey("")) };
  
  public ContactValueDataOperation() {}
  
  public ContactValueDataOperation(Cursor cursor)
  {
    super(cursor);
    
    // normalizeNumber is abstract and runs here, inside this constructor, before the subclass's
    // field initializers have run, so it must not depend on subclass fields.
    numberValue = normalizeNumber(CursorValues.getInt(cursor, columns[1]));
    textValue = CursorValues.getString(cursor, columns[0]);
  }
  
  @Override
    public void release()
  {
        // Only the text is dropped; numberValue keeps its value. After this call getProp and the
        // builders see a null text.
        textValue = null;
  }
  
  private int getNumberValue()
  {
    return numberValue;
  }
  
  private void setNumberValue(int value)
  {
    // An equal value leaves modified untouched. A different value sets modified to true only for a
    // row with rowId >= 0, and to false otherwise.
    if (numberValue != value)
    {
      numberValue = value;
      modified = (rowId >= 0L);
    }
  }
  
  private final String getTextValue()
  {
    return textValue;
  }
  
  private final void setTextValue(String value)
  {
    // value must not be null, since equals is called on it. A null textValue, left by release,
    // counts as a change.
    if (!value.equals(textValue))
    {
      textValue = value;
      modified = (rowId >= 0L);
    }
  }
  
  @Override
  public WDObjet getProp(EWDPropriete nProp)
  {
    // A property absent from the map reads 0 and falls to the parent.
    int n = ContactValuePropertyIndexMap.propertyIndex[nProp.ordinal()];
    WDObjet objet;
    switch (n)
    {
    case 1: 
      objet = new WDChaine(getTextValue());
      break;
    case 2: 
      objet = new WDEntier4(getNumberValue());
      break;
    default: 
      objet = super.getProp(nProp);
    }
    return objet;
  }
  
  @Override
  public void setProp(EWDPropriete nProp, WDObjet nValue)
  {
    switch (ContactValuePropertyIndexMap.propertyIndex[nProp.ordinal()])
    {
    case 1: 
      // Values are converted through getString and getInt, so any WDObjet that converts is
      // accepted.
      setTextValue(nValue.getString());
      break;
    case 2: 
      setNumberValue(nValue.getInt());
      break;
    default: 
      super.setProp(nProp, nValue);
    }
  }
  
  @Override
  public void setProp(EWDPropriete nProp, String nValue)
  {
    // This String overload handles only the text case; a string for the number property goes to
    // the parent.
    int n = ContactValuePropertyIndexMap.propertyIndex[nProp.ordinal()];
    switch (n)
    {
    case 1: 
      setTextValue(nValue);
      break;
    default:
      super.setProp(nProp, nValue);
    }
  }
  
  @Override
  public void setProp(EWDPropriete nProp, int nValue)
  {
    // This int overload handles only the number case; an int for the text property goes to the
    // parent.
    int n = ContactValuePropertyIndexMap.propertyIndex[nProp.ordinal()];
    switch (n)
    {
    case 2: 
      setNumberValue(nValue);
      break;
    default:
      super.setProp(nProp, nValue);
    }
  }
  
  @Override
  public android.content.ContentProviderOperation.Builder buildUpdate()
  {
    // Call this only when rowId >= 0: otherwise the parent returns null and the chained withValue
    // throws NullPointerException.
    return super.buildUpdate().withValue(columns[1], numberValue).withValue(columns[0], textValue);
  }
  
  @Override
  public android.content.ContentProviderOperation.Builder buildInsert(long insertIndex)
  {
    return super.buildInsert(insertIndex).withValue(columns[1], numberValue).withValue(columns[0], textValue);
  }
  
  protected void copyFrom(ContactValueDataOperation source)
  {
    // The fields below are assigned directly, bypassing the setters, so this method does not
    // update modified itself.
    super.refreshPersisted(source);
    
    numberValue = source.numberValue;
    // The copied number is normalized again, this time by this object's normalizeNumber, whose
    // subclass may differ from the source's.
    numberValue = normalizeNumber(numberValue);
    textValue = source.textValue;
  }
  
  protected abstract int normalizeNumber(int paramInt);
  
  @Override
  public void razVariable()
  {
    // Resets the fields to the same defaults as their initializers, 0 and empty text.
    super.razVariable();
    
    numberValue = 0;
    textValue = "";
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
                            case 0 : val = 52; break;
                            case 1 : val = 81; break;
                            case 2 : val = 88; break;
                            case 3 : val = 118; break;
                            default : val = 111; break;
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
                    r[0] = (char)((int)r[0]^111);
            return r;
    }

}
