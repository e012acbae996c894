/*
 * Handles the broadcast a CalendarIntentTask waits for. If an event with the stored id exists,
 * that id becomes the task's result; either way the receiver unregisters itself and finishes the
 * task.
 */
package fr.pcsoft.wdjava.rendezvous;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CalendarResultReceiver
  extends BroadcastReceiver
{
  final CalendarIntentTask calendarIntentTask;
  final long nextId;
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    // The finally block runs even if the existence check throws, so the receiver is removed and
    // the task finished in every case.
    try
    {
      if (WDRendezVous.eventExists(nextId)) {
        CalendarIntentTask.deliverResult(calendarIntentTask, nextId);
      }
    }
    finally
    {
      calendarIntentTask.activity.unregisterReceiver(this);
      calendarIntentTask.finish();
    }
  }
  
  CalendarResultReceiver(CalendarIntentTask task, long nextEventId)
  {
    calendarIntentTask = task;
    nextId = nextEventId;
  }
}
