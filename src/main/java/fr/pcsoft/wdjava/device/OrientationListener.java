/*
 * Reads the orientation once: the first orientation event stores the requested axis, truncated to
 * an integer, as the task's result and finishes the task.
 */
package fr.pcsoft.wdjava.device;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Lecture unique de l'orientation : la première mesure donne la valeur de l'axe demandé (1 : X, 2 : Y, 4 : Z).
 */
class OrientationListener implements SensorEventListener {
    final OrientationTask task;
    private boolean lu = false;

    OrientationListener(OrientationTask task) {
        this.task = task;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lu || event.sensor.getType() != Sensor.TYPE_ORIENTATION)
            return;
        lu = true;
        // Axis code 1 reads values[0], 2 reads values[1], and any other code reads values[2].
        int index = task.axis == 1 ? 0 : task.axis == 2 ? 1 : 2;
        task.setResult(Integer.valueOf((int) event.values[index]));
        task.finish();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
