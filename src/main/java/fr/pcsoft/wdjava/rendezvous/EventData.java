/*
 * Holds one appointment's fields: title, description, location, time zone id, an all-day flag, and
 * start and end WDDateHeure values. An instance is either filled with defaults or read from a
 * calendar Cursor row. Other classes in the package read and write the private fields only through
 * the static getX(data) and setX(data, value) accessors. copy makes a shallow clone that shares
 * both WDDateHeure objects with the original. Cursor column names come from the static string
 * table.
 */
package fr.pcsoft.wdjava.rendezvous;

import android.database.Cursor;

import fr.pcsoft.wdjava.core.DateUtils;
import fr.pcsoft.wdjava.core.allocation.ObjectAllocator;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.utils.TimeUtils;
import fr.pcsoft.wdjava.database.cursor.CursorValues;

import java.util.Date;
import java.util.TimeZone;

class EventData
  implements Cloneable
{
  private static final String[] strings;
  
  /**
   * Sets the four text fields to null, not to the empty strings the initializers and the cursor
   * constructor use; dates and the all-day flag are left unchanged.
   */
  public void clearFields()
  {
    title = null;
    description = null;
    location = null;
    timeZoneId = null;
  }
  
  /**
   * Object.clone is shallow, so the copy shares startDate and endDate with this object; a change
   * made inside one date object shows in both until a new WDDateHeure is set.
   */
  public EventData copy()
  {
    try
    {
      return (EventData)super.clone();
    }
    catch (CloneNotSupportedException e) {}
    return null;
  }
  
  /**
   * Default appointment: start is the current time truncated to the hour and end is one hour
   * later; for example, 14:37:12.500 gives 14:00 to 15:00 in the default time zone.
   */
  private EventData()
  {
    startDate = ((WDDateHeure)ObjectAllocator.allocate(26, TimeUtils.now()));
    startDate.setMinute(0);
    startDate.setSeconde(0);
    startDate.setMilliSeconde(0);
    // endDate is a clone, so adding the hour does not move startDate.
    endDate = ((WDDateHeure)startDate.getClone());
    endDate.addHours(1);
    timeZoneId = TimeZone.getDefault().getID();
  }
  
  /**
   * The boolean chooses which pair of columns holds the start and end millis: table indexes 1 and
   * 3 when true, 7 and 6 when false.
   */
  private EventData(Cursor cursor, boolean paramBoolean)
  {
    // Missing text columns become empty strings, so these fields are non-null right after this
    // constructor.
    title = CursorValues.getString(cursor, strings[5]);
    if (title == null) {
      title = "";
    }
    description = CursorValues.getString(cursor, strings[4]);
    if (description == null) {
      description = "";
    }
    // A missing zone id falls back to the device default; TimeZone.getTimeZone yields GMT for an
    // id it does not recognise.
    timeZoneId = CursorValues.getString(cursor, strings[0]);
    if (timeZoneId == null) {
      timeZoneId = TimeZone.getDefault().getID();
    }
    TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
    location = CursorValues.getString(cursor, strings[2]);
    if (location == null) {
      location = "";
    }
    allDay = CursorValues.getBoolean(cursor, strings[8]);
    long millis = CursorValues.getLong(cursor, paramBoolean ? strings[1] : strings[7]);
    // The epoch millis are converted with DateUtils.convertDate in the row's time zone before
    // being wrapped in a WDDateHeure.
    startDate = ((WDDateHeure)ObjectAllocator.allocate(26, DateUtils.convertDate(new Date(millis), timeZone)));
    millis = CursorValues.getLong(cursor, paramBoolean ? strings[3] : strings[6]);
    endDate = ((WDDateHeure)ObjectAllocator.allocate(26, DateUtils.convertDate(new Date(millis), timeZone)));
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
        j ^= 0x20;
        break;
      case 2: 
        j ^= 0x25;
        break;
      case 1: 
        j ^= 0x61;
        break;
      case 3: 
        j ^= 0x65;
        break;
      case 4: 
        j ^= 0x7D;
      }
      paramArrayOfChar[k] = (char) j;
    }
    return new String(paramArrayOfChar).intern();
  }
  
  /**
   * Turns a table entry into a mutable char array for decrypt; a single-char entry is first XORed
   * with 0x7D, the value decrypt uses at position 4.
   */
  private static char[] toKeyChars(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    if (arrayOfChar.length == 1) {
      arrayOfChar[0] = ((char)(arrayOfChar[0] ^ 0x7D));
    }
    return arrayOfChar;
  }
  
  /**
   * These initializers run before either constructor body, so on the no-argument path title,
   * description and location keep these empty values; timeZoneId and both dates are always
   * overwritten.
   */
  private String title = "";
  private String description = "";
  private WDDateHeure startDate = null;
  private WDDateHeure endDate = null;
  private String timeZoneId = "";
  private String location = "";
  private boolean allDay = false;
  
  static
  {
    strings = new String[] { decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")) };
  }
  
  /**
   * Package entry point for reading a row; it delegates to the private cursor constructor.
   */
  EventData(Cursor cursor, boolean paramBoolean, ChangeNotifier notifier)
  {
    this(cursor, paramBoolean);
  }
  
  EventData(ChangeNotifier notifier)
  {
    this();
  }
  
  /**
   * Each accessor takes the instance explicitly, and each setter returns the value it stored, so a
   * call can sit inside an expression; for example, setTitle(d, t) yields t.
   */
  static String setTimeZoneId(EventData data, String value)
  {
    data.timeZoneId = value;
    return value;
  }
  
  static String setDescription(EventData data, String value)
  {
    data.description = value;
    return value;
  }
  
  static WDDateHeure getStartDate(EventData data)
  {
    return data.startDate;
  }
  
  static String getTitle(EventData data)
  {
    return data.title;
  }
  
  static boolean setAllDay(EventData data, boolean value)
  {
    data.allDay = value;
    return value;
  }
  
  static String getDescription(EventData data)
  {
    return data.description;
  }
  
  static WDDateHeure getEndDate(EventData data)
  {
    return data.endDate;
  }
  
  static WDDateHeure setEndDate(EventData data, WDDateHeure value)
  {
    data.endDate = value;
    return value;
  }
  
  static String getLocation(EventData data)
  {
    return data.location;
  }
  
  static String setTitle(EventData data, String value)
  {
    data.title = value;
    return value;
  }
  
  static WDDateHeure setStartDate(EventData data, WDDateHeure value)
  {
    data.startDate = value;
    return value;
  }
  
  static String setLocation(EventData data, String value)
  {
    data.location = value;
    return value;
  }
  
  static String getTimeZoneId(EventData data)
  {
    return data.timeZoneId;
  }
  
  static boolean isAllDay(EventData data)
  {
    return data.allDay;
  }
}
