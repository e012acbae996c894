/*
 * Click listener for a dialog tied to a FingerprintAuthenticator. The negative button cancels the
 * dialog. The neutral button reports result 3 with an empty message, then cancels the
 * authenticator. Any other button is ignored.
 */
package fr.pcsoft.wdjava.device;

import android.content.DialogInterface;

class DialogClickHandler implements DialogInterface.OnClickListener {
    final FingerprintAuthenticator authenticator;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_NEGATIVE:
            dialog.cancel();
            break;
        case DialogInterface.BUTTON_NEUTRAL:
            authenticator.notifyResult(3, "");
            authenticator.cancel();
            return;
        }
    }

    DialogClickHandler(FingerprintAuthenticator authenticator) {
        this.authenticator = authenticator;
    }
}
