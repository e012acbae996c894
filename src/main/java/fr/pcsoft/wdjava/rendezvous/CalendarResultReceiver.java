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
  public void onReceive(Context paramContext, Intent paramIntent)
  {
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
  
  CalendarResultReceiver(CalendarIntentTask paramV1, long paramLong)
  {
    calendarIntentTask = paramV1;
    nextId = paramLong;
  }
}
