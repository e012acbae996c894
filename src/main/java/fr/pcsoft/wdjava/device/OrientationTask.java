/*
 * Main-thread task that puts a new OrientationListener into SensorController's shared
 * sensorListener field and registers it on the default sensor of type 3.
 * SensorController.readOrientationAxis runs it with executeAndWait, reads its result and
 * unregisters the listener afterwards.
 */
package fr.pcsoft.wdjava.device;

import android.hardware.SensorManager;

import fr.pcsoft.wdjava.core.utils.MainThreadTask;
import fr.pcsoft.wdjava.core.utils.DeviceModel;
import fr.pcsoft.wdjava.core.utils.SystemUtils;
import fr.pcsoft.wdjava.core.annotation.AndroidFeature;

class OrientationTask extends MainThreadTask {
    final int axis;
    final SensorManager sensorManager;

    @Override
    protected void onRun() {
        SensorController.sensorListener = new OrientationListener(this);
        // Nexus 5 devices on Marshmallow or later get the game rate; every other device gets the
        // fastest rate.
        int delay = SystemUtils.isDevice(DeviceModel.NEXUS_5) && SystemUtils.isAtLeast(AndroidFeature.MARSHMALLOW) ? SensorManager.SENSOR_DELAY_GAME : SensorManager.SENSOR_DELAY_FASTEST;
        sensorManager.registerListener(SensorController.sensorListener, sensorManager
                .getDefaultSensor(3), delay);
    }

    OrientationTask(int axis, SensorManager sensorManager) {
        super();
        this.axis = axis;
        this.sensorManager = sensorManager;
    }
}
