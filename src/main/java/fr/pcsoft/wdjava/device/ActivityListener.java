/*
 * On the application event, asks SensorController to stop its monitors; a DeviceException is
 * logged rather than escaping the listener.
 */
package fr.pcsoft.wdjava.device;

import fr.pcsoft.wdjava.core.application.ApplicationListener;
import fr.pcsoft.wdjava.core.debug.DebugLog;

/**
 * Fin de l'application : les surveillances de capteurs s'arrêtent.
 */
class ActivityListener extends ApplicationListener {
    @Override
    public void onApplicationEvent() {
        try {
            SensorController.stopMonitors();
        } catch (DeviceException e) {
            DebugLog.error(e.getMessage(), e);
        }
    }
}
