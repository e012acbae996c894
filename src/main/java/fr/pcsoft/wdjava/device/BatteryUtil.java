/*
 * Switches the "veille" state of every open window according to whether the device is charging. It
 * also answers battery queries and opens system battery settings screens. setVeilleMode stores the
 * wanted state for the charging case and for the battery case in two static flags. It applies the
 * flag that matches the current power source through setVeilleOnAll. A single PowerStateReceiver
 * stays registered only while the two flags differ, so that plugging or unplugging re-applies the
 * right flag. Battery queries read the sticky battery broadcast that registerReceiver returns when
 * given a null receiver.
 */
package fr.pcsoft.wdjava.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.PowerManager;

import fr.pcsoft.wdjava.core.annotation.AndroidFeature;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.utils.SystemUtils;
import fr.pcsoft.wdjava.ui.activite.ActivityProvider;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import java.util.Iterator;

public class BatteryUtil {
    private static final int MODE_DISABLED = 0;
    public static final int STATUS_NOT_CHARGING = 4;
    private static final int MODE_ON = 1;
    private static final int MODE_OFF = 0;
    private static final int MODE_ENABLED = 1;
    public static final int FLAG_SCREEN = 1;
    private static final int FLAG_WAKE = 1;
    private static final int FLAG_SLEEP = 2;
    public static final int ACTION_CODE = 3;
    public static final int MODE_FALLBACK = 2;
    /**
     * Wanted veille state while charging. PowerStateReceiver reads it, which is why it is
     * package-visible. Both flags start true, so no receiver is registered until a call makes them
     * differ.
     */
    static boolean veilleWhenCharging = true;
    static boolean veilleOnBattery = true;
    /**
     * Set when registered and cleared when unregistered. registerBatteryReceiver and
     * unregisterBatteryReceiver test it, so the receiver is never registered twice or unregistered
     * when absent.
     */
    private static BroadcastReceiver batteryReceiver = null;
    /**
     * Looked up by index across the class. Entries 0, 2 and 3 serve as IntentFilter actions, and
     * 1, 9 and 10 as intent extra keys. Entry 4 is the power service name, 5 to 7 build the
     * settings intent, and 8 is the message key for an invalid mode.
     */
    private static final String[] strings = { decodeStrings(toCharArrayFixed("")),
            decodeStrings(toCharArrayFixed("")),
            decodeStrings(toCharArrayFixed("")),
            decodeStrings(toCharArrayFixed("")),
            decodeStrings(toCharArrayFixed("")),
            decodeStrings(toCharArrayFixed("")),
            decodeStrings(toCharArrayFixed("")),
            decodeStrings(toCharArrayFixed("")),
            decodeStrings(toCharArrayFixed("")), decodeStrings(toCharArrayFixed("")),
            decodeStrings(toCharArrayFixed("")) };

    /**
     * Uses the current activity context. Mode 0 (MODE_OFF) sets only an action. Mode 1 (MODE_ON)
     * sets another action plus a data URI. Any other value raises an error through
     * WDErreurManager.
     */
    public static void launchBatteryIntent(int mode) {
        Intent intent = new Intent();
        Context context = ActivityProvider.getCurrentContext();
        String packageName = context.getPackageName();
        if (mode == MODE_OFF) {
            intent.setAction(strings[6]);
        } else if (mode == MODE_ON) {
            intent.setAction(strings[5]);
            // Appending the package name makes the data URI point at this application.
            intent.setData(Uri.parse(strings[7] + packageName));
        } else {
            WDErreurManager.raiseError(MessageBundles.getMessage(strings[8], new String[0]));
        }
        ActivityProvider.startActivity(intent, context);
    }

    /**
     * Does nothing when the requested state already matches the application's state, so repeated
     * broadcasts cost only one comparison.
     */
    final static void setVeilleOnAll(boolean watch) {
        ApplicationServices appContext = ApplicationServices.getInstance();
        if (watch != appContext.isVeilleActive()) {
            Iterator<WDFenetre> iter = appContext.getWindowIterator();
            while (iter.hasNext()) {
                WDFenetre curr = iter.next();
                curr.setVeilleActive(watch);
            }
            // The global state is recorded after the loop, once every window from the iterator has
            // been switched.
            appContext.setVeilleActive(watch);
        }
    }

    /**
     * From Marshmallow on, it asks BatteryManager directly and reports false if that service is
     * unavailable. Older versions fall back to the sticky battery broadcast.
     */
    public static boolean isDeviceCharging(Context context) {
        if (SystemUtils.isAtLeast(AndroidFeature.MARSHMALLOW)) {
            BatteryManager batteryManager = context.getSystemService(BatteryManager.class);
            if (batteryManager != null) {
                return batteryManager.isCharging();
            }
            return false;
        }
        // A null receiver registers nothing; the call only returns the last sticky intent for the
        // filter.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(strings[0]));
        int plugged = batteryIntent.getIntExtra(strings[1], -1);
        if (plugged == 2) {
            int status = batteryIntent.getIntExtra(strings[1], 1);
            return status != BatteryManager.BATTERY_STATUS_DISCHARGING && status != STATUS_NOT_CHARGING;
        }
        // For any plug value other than 2, only 1 counts as charging. When the extra is missing,
        // the default -1 gives false.
        return plugged == 1;
    }

    private static final void unregisterBatteryReceiver(Context context) {
        if (batteryReceiver != null) {
            context.unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    /**
     * Bit 2 of flags (FLAG_SLEEP) updates the charging state and bit 1 (FLAG_WAKE) updates the
     * battery state; both can be set in one call. Example: watch false with flags 3 sets both to
     * false, the states then match, and the receiver is removed.
     */
    public static final void setVeilleMode(boolean watch, int flags) {
        if ((flags & 2) > 0) {
            veilleWhenCharging = watch;
        }
        if ((flags & FLAG_WAKE) > 0) {
            veilleOnBattery = watch;
        }
        Context context = ApplicationServices.getInstance().getContext();
        // The matching state is applied at once, so the current power source does not wait for a
        // broadcast.
        setVeilleOnAll(isDeviceCharging(context) ? veilleWhenCharging : veilleOnBattery);
        // A receiver is only needed when the two states differ, because only then does a change of
        // power source change what must be applied.
        if (veilleWhenCharging != veilleOnBattery) {
            registerBatteryReceiver(context);
        } else {
            unregisterBatteryReceiver(context);
        }
    }

    public static final boolean isCharging() {
        Context context = ApplicationServices.getInstance().getContext();
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(strings[0]));
        // The extra under key strings[1] defaults to -1 when absent, so a missing value reports
        // false. Only a value of 1 reports true.
        int status = batteryIntent.getIntExtra(strings[1], -1);
        return status == FLAG_WAKE;
    }

    /**
     * Returns the charge as a percentage rounded up. Example: level 37 on scale 200 gives 18.5,
     * and ceil turns that into 19.
     */
    public static final int getBatteryLevel() throws DeviceException {
        ApplicationServices appContext = ApplicationServices.getInstance();
        Context context = appContext.getContext();
        IntentFilter filter = new IntentFilter(strings[0]);
        Intent batteryStatus = context.registerReceiver(null, filter);
        int level = batteryStatus.getIntExtra(strings[10], -1);
        int scale = batteryStatus.getIntExtra(strings[9], -1);
        // A missing extra (-1) or a zero scale throws DeviceException before any division by zero
        // can happen.
        if (level < 0 || scale <= 0) {
            throw new DeviceException("");
        }
        double val = Math.ceil((float) level / scale * 100.0f);
        return (int) val;
    }

    /**
     * Returns MODE_OFF (0) when the package is exempt from battery optimizations and MODE_ON (1)
     * otherwise. These are the same two values that launchBatteryIntent accepts.
     */
    public static int getBatteryOptimizationState() {
        ApplicationServices appContext = ApplicationServices.getInstance();
        Context context = appContext.getContext();
        String strPackageName = context.getPackageName();
        PowerManager pManager = (PowerManager) context.getSystemService(strings[4]);
        if (pManager.isIgnoringBatteryOptimizations(strPackageName)) {
            return MODE_OFF;
        }
        return MODE_ON;
    }

    /**
     * One receiver instance is registered under two filters, so either broadcast reaches
     * PowerStateReceiver.onReceive.
     */
    private static final void registerBatteryReceiver(Context context) {
        if (batteryReceiver == null) {
            batteryReceiver = new PowerStateReceiver();
            context.registerReceiver(batteryReceiver, new IntentFilter(strings[2]));
            context.registerReceiver(batteryReceiver, new IntentFilter(strings[3]));
        }
    }

    // Decodes an obfuscated string with a rolling five-value XOR key
    private static String decodeStrings(char[] arr) {
        int iLg = arr.length;
        char cCodeKey = 0;
        for (int i = 0; iLg > i; i++) {
            switch (i % 5) {
                case 0:
                    cCodeKey = 2;
                    break;
                case 1:
                    cCodeKey = 30;
                    break;
                case 2:
                    cCodeKey = 68;
                    break;
                case 3:
                    cCodeKey = 40;
                    break;
                default:
                    cCodeKey = 5;
                    break;
            }
            arr[i] = (char) (arr[i] ^ cCodeKey);
        }
        return new String(arr).intern();
    }

    private static char[] toCharArrayFixed(String s) {
        char[] arr = s.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char) (arr[0] ^ 5);
        }
        return arr;
    }
}
