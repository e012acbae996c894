/*
 * One-shot receiver that hands the broadcast's result code to its SendSmsTask, then unregisters
 * itself and finishes the task.
 */
package fr.pcsoft.wdjava.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Interception du résultat de l'envoi
 */
class SendResultReceiver extends BroadcastReceiver {
	final SendSmsTask outer;

	@Override
	public void onReceive(Context context,Intent intent) {
		SendSmsTask.deliverResult(outer,getResultCode());
		// Unregistering here keeps later broadcasts from reaching a task that is already finished.
		context.unregisterReceiver(this);
		outer.finish();
	}

	SendResultReceiver(SendSmsTask task) {
		outer=task;
	}
}
