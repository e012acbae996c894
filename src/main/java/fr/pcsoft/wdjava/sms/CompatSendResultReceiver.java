/*
 * Receives the broadcast sent when the compatibility SMS send completes. It passes the result code
 * to its task, unregisters itself so that it handles only one result, and then finishes the task.
 */
package fr.pcsoft.wdjava.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Interception du résultat de l'envoi (tâche de compatibilité)
 */
class CompatSendResultReceiver extends BroadcastReceiver {
	final SendSmsCompatTask outer;

	@Override
	public void onReceive(Context context,Intent intent) {
		SendSmsCompatTask.deliverResult(outer,getResultCode());
		context.unregisterReceiver(this);
		outer.finish();
	}

	CompatSendResultReceiver(SendSmsCompatTask task) {
		outer=task;
	}
}
