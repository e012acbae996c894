package fr.pcsoft.wdjava.device;

import android.content.DialogInterface;

/**
 * Fermeture de la fenêtre d'authentification sans empreinte (bouton Annuler, retour) :
 * la procédure reçoit le statut d'échec et l'authentification est annulée.
 */
class FingerprintCancelListener implements DialogInterface.OnCancelListener {
    final FingerprintAuthenticator authenticator;

    FingerprintCancelListener(FingerprintAuthenticator authenticator) {
        this.authenticator = authenticator;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        authenticator.notifyResult(2, "");
        authenticator.cancel();
    }
}
