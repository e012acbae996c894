package fr.pcsoft.wdjava.picker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Réception du résultat du choix pour la tâche bloquante : chemin du média choisi, ou erreur.
 */
class TaskResultReceiver extends BroadcastReceiver {
    final PickerTask task;

    @Override
    public void onReceive(Context ctx, Intent intent) {
        try {
            PickerTask.deliverResult(task, MediaPicker.resolvePickedPath(intent, task.type));
        } catch (Exception e) {
            PickerTask.deliverError(task, e);
        } finally {
            ctx.unregisterReceiver(this);
            task.finish();
        }
    }

    TaskResultReceiver(PickerTask task) {
        this.task = task;
    }
}
