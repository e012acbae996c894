/*
 * Captures a state code and a message when constructed. When run, it executes the WDCallback with
 * them as a WDEntier4 followed by a WDChaine, so the call can be posted and carried out later.
 */
package fr.pcsoft.wdjava.device;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;

class StateCallbackRunnable implements Runnable {
    final FingerprintAuthenticator authenticator;
    final WDCallback callback;
    final int nState;
    final String strMessage;

    @Override
    public void run() {
        callback.execute(new WDObjet[] { new WDEntier4(nState), new WDChaine(strMessage) });
    }

    StateCallbackRunnable(FingerprintAuthenticator authenticator, WDCallback callback, int nState, String strMessage) {
        this.authenticator = authenticator;
        this.callback = callback;
        this.nState = nState;
        this.strMessage = strMessage;
    }
}
