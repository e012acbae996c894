/*
 * Runs the picker launch on the main thread for pickBlocking and ends the wait right away if
 * launching fails.
 */
package fr.pcsoft.wdjava.picker;

import fr.pcsoft.wdjava.core.utils.MainThreadTask;
import fr.pcsoft.wdjava.media.MediaException;

class PickerTask extends MainThreadTask {
    final int type;

    @Override
    protected void onRun() {
        TaskResultReceiver rec = new TaskResultReceiver(this);
        try {
            MediaPicker.launchPicker(this.type, rec);
        } catch (MediaException e) {
            // Finishing after setting the error releases the caller waiting in executeAndWait.
            setError(e);
            finish();
        }
    }

    /**
     * Stores a result without finishing the task.
     */
    static void deliverResult(PickerTask task, Object result) {
        task.setResult(result);
    }

    static void deliverError(PickerTask task, Exception e) {
        task.setError(e);
    }

    PickerTask(int type) {
        this.type = type;
    }
}
