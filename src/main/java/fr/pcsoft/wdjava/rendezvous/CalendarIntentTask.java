/*
 * Fills an intent aimed at the calendar events provider with the appointment's title, start and
 * end times, description, location and a comma-joined guest address list, then starts it for a
 * result from the given activity. Before the launch it reads the id from
 * WDRendezVous.getNextEventId() and registers a CalendarResultReceiver that holds it. That
 * receiver later checks whether an event with this id exists, hands the id back through
 * deliverResult and finishes the task. Extra keys, the intent action and the broadcast filter
 * action all come from the static string table.
 */
package fr.pcsoft.wdjava.rendezvous;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.CalendarContract;

import fr.pcsoft.wdjava.core.utils.MainThreadTask;
import fr.pcsoft.wdjava.core.utils.StringUtils;

/**
 * Runs once on the main thread through MainThreadTask; its result is set only through
 * deliverResult, which the receiver calls.
 */
class CalendarIntentTask
  extends MainThreadTask
{
  /**
   * Filled once by the static block; onRun and the receiver filter read indexes 0 to 9.
   */
  private static final String[] strings;
  final WDRendezVous rendezVous;
  final Activity activity;
  
  @Override
  protected void onRun()
  {
    Intent intent = new Intent(strings[9]);
    intent.setData(CalendarContract.Events.CONTENT_URI);
    // Title and event data are each optional; a null leaves those extras out of the intent.
    if (rendezVous.title != null) {
      intent.putExtra(strings[0], rendezVous.title);
    }
    if (rendezVous.eventData != null)
    {
      // Times go in as epoch milliseconds taken from the start and end WDDateHeure values; each
      // putExtra returns the same intent, so the chain adds four extras.
      intent.putExtra(strings[5], EventData.getStartDate(rendezVous.eventData).getTimeInMillis()).putExtra(strings[3], EventData.getEndDate(rendezVous.eventData).getTimeInMillis()).putExtra(strings[4], EventData.getDescription(rendezVous.eventData)).putExtra(strings[1], EventData.getLocation(rendezVous.eventData));
    }
    if (!StringUtils.isNullOrEmpty(rendezVous.invites))
    {
      ContentValues[] inviteValues = WDRendezVous.getInviteValues(rendezVous, -1L);
      if ((inviteValues != null) && (inviteValues.length > 0)) {
        String emails = null;
        // For each invite row the first address key is tried and the second one is the fallback.
        // Rows with neither are skipped, and the rest are joined with commas; for example, rows
        // "a", "" (fallback "b") and "" (no fallback) give "a,b".
        for (int i = 0; i < inviteValues.length; i++)
        {
          String str = inviteValues[i].getAsString(strings[6]);
          if (StringUtils.isNullOrEmpty(str)) {
            str = inviteValues[i].getAsString(strings[8]);
          }
          if (!StringUtils.isNullOrEmpty(str)) {
            emails = emails == null ? str : emails + "," + str;
          }
        }
        // emails stays null when no row had an address, so no guest extra is added.
        if (emails != null) {
          intent.putExtra(strings[7], emails);
        }
      }
    }
    // The id is read before the activity starts, so the receiver later tests for exactly this id.
    long nextId = WDRendezVous.getNextEventId();
    CalendarResultReceiver receiver = new CalendarResultReceiver(this, nextId);
    activity.startActivityForResult(intent, 4106);
    // The receiver is registered after the launch and unregisters itself in its onReceive.
    activity.registerReceiver(receiver, new IntentFilter(strings[2]));
  }
  
  // Lets the receiver set the protected result of this task.
  static void deliverResult(CalendarIntentTask task, Object result)
  {
    task.setResult(result);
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
        j ^= 0x44;
        break;
      case 2: 
        j ^= 0x4E;
        break;
      case 1: 
        j ^= 0x71;
        break;
      case 3: 
        j ^= 0x4D;
        break;
      case 4: 
        j ^= 0x9;
      }
      paramArrayOfChar[k] = (char) j;
    }
    return new String(paramArrayOfChar).intern();
  }
  
  /**
   * Turns a table entry into a mutable char array for decrypt; a single-char entry is first XORed
   * with 0x9, the same value decrypt applies at position 4 of its cycle.
   */
  private static char[] toKeyChars(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    if (arrayOfChar.length == 1) {
      arrayOfChar[0] = ((char)(arrayOfChar[0] ^ 0x9));
    }
    return arrayOfChar;
  }
  
  /**
   * Keeps the appointment to read and the activity that launches the intent and owns the receiver
   * registration.
   */
  CalendarIntentTask(WDRendezVous rdv, Activity activite)
  {
    rendezVous = rdv;
    activity = activite;
  }
  
  static
  {
    // Entries are decoded once at class load, in index order.
    strings = new String[] { decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")) };
  }
}
