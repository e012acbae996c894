/*
 * Application listener that closes every connection registered in DbSessionManager when its event
 * fires.
 */
package fr.pcsoft.wdjava.database.hf.session;

import fr.pcsoft.wdjava.core.application.ApplicationListener;

class SessionCacheCleaner extends ApplicationListener {
    @Override
    public void onApplicationEvent() {
        DbSessionManager.closeAllConnections();
    }
}
