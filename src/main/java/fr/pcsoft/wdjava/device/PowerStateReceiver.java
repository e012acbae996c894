/*
 * Broadcast receiver that BatteryUtil registers while the charging and battery veille states
 * differ. For either of its two actions, it re-checks whether the device is charging and applies
 * the matching flag to all windows through BatteryUtil.setVeilleOnAll.
 */
package fr.pcsoft.wdjava.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Classe qui gère la réception des messages système du changement d'état
 * de la batterie et l'arrêt ou non du mode "Attente"
 */
class PowerStateReceiver extends BroadcastReceiver {
    /**
     * Holds the two actions that onReceive reacts to. Any other intent delivered to this receiver
     * is ignored.
     */
    private static final String[] strings = { decodeStrings(toCharArrayFixed("")),
            decodeStrings(toCharArrayFixed("")) };

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == strings[0] || intent.getAction() == strings[1]) {
            // The flags are read at delivery time, so a later setVeilleMode call takes effect on
            // the next broadcast. setVeilleOnAll skips the work when the state is unchanged.
            BatteryUtil.setVeilleOnAll(BatteryUtil.isDeviceCharging(context)
                    ? BatteryUtil.veilleWhenCharging : BatteryUtil.veilleOnBattery);
        }
    }

    // Decodes an obfuscated string with a rolling five-value XOR key
    private static String decodeStrings(char[] arr) {
        int iLg = arr.length;
        char cCodeKey = 0;
        for (int i = 0; iLg > i; i++) {
            switch (i % 5) {
                case 0:
                    cCodeKey = 18;
                    break;
                case 1:
                    cCodeKey = 'V';
                    break;
                case 2:
                    cCodeKey = '|';
                    break;
                case 3:
                    cCodeKey = 'A';
                    break;
                default:
                    cCodeKey = 'D';
                    break;
            }
            arr[i] = (char) (arr[i] ^ cCodeKey);
        }
        return new String(arr).intern();
    }

    private static char[] toCharArrayFixed(String s) {
        char[] arr = s.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char) (arr[0] ^ 68);
        }
        return arr;
    }
}
