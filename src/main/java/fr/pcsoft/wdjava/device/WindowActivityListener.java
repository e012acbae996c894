package fr.pcsoft.wdjava.device;

import android.view.Window;
import android.view.WindowManager;

import fr.pcsoft.wdjava.ui.champs.fenetre.EcouteurFenetre;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Garde la luminosité donnée à la fenêtre : elle lui est rendue quand son activité revient au premier plan.
 */
class WindowActivityListener implements EcouteurFenetre {
    final float brightness;

    WindowActivityListener(WDFenetre window) {
        this.brightness = window.getActivite().getWindow().getAttributes().screenBrightness;
    }

    @Override
    public void onWindowActivated(WDFenetre window) {
        Window win = window.getActivite().getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        winParams.screenBrightness = brightness;
        win.setAttributes(winParams);
    }
}
