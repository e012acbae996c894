/*
 * Receives the broadcast carrying a picker result, turns it into a file path and runs the caller's
 * callback with that path. It is one-shot because it always unregisters itself.
 */
package fr.pcsoft.wdjava.picker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.utils.StringUtils;

class PickResultReceiver extends BroadcastReceiver {
    /**
     * Tag used when logging failed results.
     */
    private static final String LOG_TEXT = decrypt(prepareChars(""));
    final WDCallback callback;
    final int type;

    @Override
    public void onReceive(Context ctx, Intent intent) {
        try {
            String path = MediaPicker.resolvePickedPath(intent, this.type);
            // An empty path, as for a cancelled pick, runs no callback.
            if (!StringUtils.isNullOrEmpty(path)) {
                this.callback.execute(new WDObjet[]{new WDChaine(path)});
            }
        } catch (WDException e2) {
            // WDException is rethrown rather than logged.
            throw e2;
        } catch (Exception e) {
            // Other failures are only logged, so the caller gets no callback.
            DebugLog.error(LOG_TEXT, e);
        } finally {
            // Unregisters even on failure, so each pick registers and removes exactly one
            // receiver.
            ctx.unregisterReceiver(this);
        }
    }

    PickResultReceiver(int type, WDCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    // Decodes the obfuscated string constant.
    private static String decrypt(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int keyIndex = i % 5;
            chars[i] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 9 : 6 : 38 : 124 : 115));
        }
        return new String(chars).intern();
    }

    private static char[] prepareChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 9;
        }
        return chars;
    }

}
