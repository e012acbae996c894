/*
 * Gives access to sensor types 3 and 1. It offers a one-shot read of type 3 through
 * OrientationTask and three long-lived monitors that call back a procedure. Each start method
 * first gets the SensorManager, which throws DeviceException if the sensor type is absent. When a
 * procedure is given, it creates or configures its monitor; it then sets the callback and
 * registers. If the monitor is not listening afterwards, its static slot is cleared. The static
 * initializer builds the strings and adds an ActivityListener to the application.
 */
package fr.pcsoft.wdjava.device;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDProcedureRef;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.utils.MainThreadTask;

public class SensorController {
    /**
     * One static slot per monitor, where null means none is active. stopAllMonitors clears all
     * three slots.
     */
    private static AccelerometerMonitor accelerometerMonitor;
    private static AccelerometerMonitor orientationMonitor;
    private static SensorWatcher gyroscopeMonitor;
    /**
     * Written by OrientationTask so that readOrientationAxis can unregister the listener
     * afterwards.
     */
    static SensorEventListener sensorListener;
    /**
     * Entry 0 is the sensor service name. Entries 1 and 3 are message keys for a missing type 3 or
     * type 1 sensor, and entry 2 is the message key for a failed read.
     */
    private static final String[] strings;

    /**
     * Blocks until OrientationTask has run on the main thread, then returns its Integer result, or
     * 0 when the result is null.
     */
    public static final int readOrientationAxis(int axis) throws DeviceException {
        SensorManager sensorManager = getOrientationSensor();
        MainThreadTask task = new OrientationTask(axis, sensorManager);
        try {
            task.executeAndWait();
        } catch (Exception e) {
            // Any failure is wrapped as DeviceException, carrying the localized message and the
            // cause's message.
            throw new DeviceException(MessageBundles.getMessage(strings[2], new String[0]), e.getMessage());
        } finally {
            // The finally block unregisters the listener whether or not the task succeeded.
            // Clearing the field prevents a later second unregister.
            if (sensorListener != null) {
                Sensor orientationSensor = sensorManager.getDefaultSensor(3);
                sensorManager.unregisterListener(sensorListener, orientationSensor);
                sensorListener = null;
            }
        }
        Integer value = (Integer) task.getResult();
        if (value != null) {
            return value.intValue();
        }
        return 0;
    }

    /**
     * nXyz is passed as the axis mask, nMillisecondes as the sensor delay and nRoulis as the
     * threshold.
     */
    public static final void startOrientationMonitor(WDProcedureRef a_wdProc, int nXyz, int nMillisecondes, int nRoulis) throws DeviceException {
        SensorWatcher sensor;
        WDCallback callback = null;
        SensorManager sensorManager = getOrientationSensor();
        // An empty procedure string counts as no procedure. The existing settings are kept, no
        // monitor is created, and the callback stays null.
        boolean isNull = a_wdProc.toString().equals("");
        if (!isNull) {
            if (gyroscopeMonitor == null) {
                gyroscopeMonitor = new SensorWatcher();
            }
            gyroscopeMonitor.setAxisMask(nXyz);
            gyroscopeMonitor.setSensorDelay(nMillisecondes);
            gyroscopeMonitor.setThreshold(nRoulis);
            callback = WDCallback.create(a_wdProc, -1, true);
        }
        // With no existing monitor and no procedure, nothing further happens.
        sensor = gyroscopeMonitor;
        if (sensor != null) {
            gyroscopeMonitor.setCallback(callback);
            gyroscopeMonitor.updateRegistration(sensorManager);
            // The reference is dropped when registration leaves the watcher idle, so the next call
            // starts from a new instance.
            if (!gyroscopeMonitor.isListening()) {
                gyroscopeMonitor = null;
            }
        }
    }

    /**
     * Same flow as startOrientationMonitor, but it checks for a type 1 sensor, uses the
     * orientationMonitor slot and takes a double tolerance.
     */
    public static final void startLightMonitor(WDProcedureRef a_wdProc, int nXyz, int nMillisecondes, double nTolerance) throws DeviceException {
        AccelerometerMonitor sensor;
        WDCallback callback = null;
        SensorManager sensorManager = getAccelerometer();
        boolean isNull = a_wdProc.toString().equals("");
        if (!isNull) {
            if (orientationMonitor == null) {
                orientationMonitor = new AccelerometerMonitor(null);
            }
            orientationMonitor.setAxes(nXyz);
            orientationMonitor.setInterval(nMillisecondes);
            orientationMonitor.setTolerance(nTolerance);
            callback = WDCallback.create(a_wdProc, -1, true);
        }
        sensor = orientationMonitor;
        if (sensor != null) {
            orientationMonitor.setCallback(callback);
            orientationMonitor.register(sensorManager);
            if (!orientationMonitor.isListening()) {
                orientationMonitor = null;
            }
        }
    }

    /**
     * Same flow on the accelerometerMonitor slot. When append is true, addCallback is called
     * instead of setCallback.
     */
    public static final void startRotationMonitor(WDProcedureRef a_wdProc, int nXyz, int nMillisecondes, int nTolerance, boolean append) throws DeviceException {
        AccelerometerMonitor sensor;
        WDCallback callback = null;
        SensorManager sensorManager = getAccelerometer();
        boolean isNull = a_wdProc.toString().equals("");
        if (!isNull) {
            if (accelerometerMonitor == null) {
                accelerometerMonitor = new AccelerometerMonitor(null);
            }
            accelerometerMonitor.setInterval(nMillisecondes);
            accelerometerMonitor.setTolerance(nTolerance);
            accelerometerMonitor.setAxes(nXyz);
            callback = WDCallback.create(a_wdProc, -1, true);
        }
        sensor = accelerometerMonitor;
        if (sensor != null) {
            if (append) {
                accelerometerMonitor.addCallback(callback);
            } else {
                accelerometerMonitor.setCallback(callback);
            }
            accelerometerMonitor.register(sensorManager);
            if (!accelerometerMonitor.isListening()) {
                accelerometerMonitor = null;
            }
        }
    }

    /**
     * Stops and clears each active slot in turn. If a stop throws, the later slots are left as
     * they are and the exception propagates.
     */
    public static final void stopAllMonitors() throws DeviceException {
        try {
            if (accelerometerMonitor != null) {
                accelerometerMonitor.stop();
                accelerometerMonitor = null;
            }
            if (orientationMonitor != null) {
                orientationMonitor.stop();
                orientationMonitor = null;
            }
            if (gyroscopeMonitor != null) {
                gyroscopeMonitor.stop();
                gyroscopeMonitor = null;
            }
        } catch (DeviceException e) {
            throw e;
        }
    }

    /**
     * Returns the system SensorManager only when a default sensor of type 3 exists. Otherwise it
     * throws DeviceException with the message for entry 1.
     */
    static SensorManager getOrientationSensor() throws DeviceException {
        ApplicationServices appContext = ApplicationServices.getInstance();
        SensorManager sensorManager = (SensorManager) appContext.getSystemService(strings[0]);
        try {
            boolean z = sensorManager.getDefaultSensor(3) != null;
            if (!z) {
                throw new DeviceException(MessageBundles.getMessage(strings[1], new String[0]));
            }
            return sensorManager;
        } catch (DeviceException e) {
            throw e;
        }
    }

    /**
     * Same check for sensor type 1, using the message for entry 3.
     */
    static SensorManager getAccelerometer() throws DeviceException {
        ApplicationServices appContext = ApplicationServices.getInstance();
        SensorManager sensorManager = (SensorManager) appContext.getSystemService(strings[0]);
        try {
            boolean z = sensorManager.getDefaultSensor(1) != null;
            if (!z) {
                throw new DeviceException(MessageBundles.getMessage(strings[3], new String[0]));
            }
            return sensorManager;
        } catch (DeviceException e) {
            throw e;
        }
    }

    /**
     * Package-visible alias for stopAllMonitors.
     */
    static final void stopMonitors() throws DeviceException {
        stopAllMonitors();
    }

    // Decodes an obfuscated string with a rolling five-value XOR key
    private static String decodeStrings(char[] arr) {
        int iLg = arr.length;
        char cCodeKey = 0;
        for (int i = 0; iLg > i; i++) {
            switch (i % 5) {
                case 0:
                    cCodeKey = 20;
                    break;
                case 1:
                    cCodeKey = 84;
                    break;
                case 2:
                    cCodeKey = 98;
                    break;
                case 3:
                    cCodeKey = 2;
                    break;
                default:
                    cCodeKey = 15;
                    break;
            }
            arr[i] = (char) (arr[i] ^ cCodeKey);
        }
        return new String(arr).intern();
    }

    private static char[] toCharArrayFixed(String s) {
        char[] arr = s.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char) (arr[0] ^ 15);
        }
        return arr;
    }

    static {
        String[] strArr = new String[4];
        strArr[0] = decodeStrings(toCharArrayFixed(""));
        strArr[1] = decodeStrings(toCharArrayFixed(""));
        strArr[2] = decodeStrings(toCharArrayFixed(""));
        strArr[3] = decodeStrings(toCharArrayFixed(""));
        strings = strArr;
        accelerometerMonitor = null;
        orientationMonitor = null;
        gyroscopeMonitor = null;
        sensorListener = null;
        // Added to the application's listeners once, the first time this class is initialized.
        ActivityListener activityListener = new ActivityListener();
        ApplicationServices.getInstance().addListener(activityListener);
    }
}
