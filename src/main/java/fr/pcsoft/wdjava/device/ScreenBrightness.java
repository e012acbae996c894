/*
 * Reads and writes the system screen brightness and its automatic mode through Settings.System,
 * after checking a permission. A manual value is also copied onto the current window so the change
 * shows at once. Callers work with a percentage from 0 to 100, while the setting stores 0 to 255,
 * and -1 stands for automatic. setAutoBrightness switches modes by calling setScreenBrightness
 * with either BRIGHTNESS_AUTO or the current percentage.
 */
package fr.pcsoft.wdjava.device;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import fr.pcsoft.wdjava.core.annotation.AndroidFeature;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.application.permission.PermissionChecker;
import fr.pcsoft.wdjava.core.application.permission.PermissionException;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.utils.SystemUtils;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

public class ScreenBrightness {
    public static final int BRIGHTNESS_AUTO = -1;
    private static final int BRIGHTNESS_MIN = 0;
    private static final int BRIGHTNESS_MODE = 1;
    /**
     * Setting key for the brightness mode. It is written as 1 for automatic and 0 for manual, and
     * isAutoBrightness compares against 1.
     */
    private static final String brightnessModeKey;
    /**
     * Entry 0 is the permission checked before any write, 1 is the brightness value key, and 2 is
     * the debug log message.
     */
    private static final String[] strings;

    public static final void setScreenBrightness(final int value) throws DeviceException {
        Context context = ApplicationServices.getInstance().getContext();
        // Without a context, it returns silently and changes nothing.
        if (context == null) {
            return;
        }
        try {
            PermissionChecker.checkPermissions(new String[] { strings[0] });
        } catch (PermissionException e1) {
            // A permission failure becomes DeviceException code 101796, keeping the permission
            // message.
            throw new DeviceException(101796, e1.getMessage());
        }
        ContentResolver resolver = context.getContentResolver();
        WDFenetre window = WDFenetre.getFenetreCourante();
        // Automatic mode writes 1 to the mode key on Froyo or later. The window override of -1.0f
        // hands the window back to the system value. Below Froyo nothing is written at all.
        if (value == BRIGHTNESS_AUTO) {
            int versionCode = SystemUtils.getSdkVersion();
            int version = AndroidFeature.FROYO.getNumero();
            if (versionCode >= version) {
                Settings.System.putInt(resolver, brightnessModeKey, BRIGHTNESS_MODE);
                if (window != null) {
                    Window win = window.getActivite().getWindow();
                    WindowManager.LayoutParams winParams = win.getAttributes();
                    winParams.screenBrightness = -1.0f;
                    win.setAttributes(winParams);
                }
                return;
            }
            return;
        }
        // Converts the percentage to 0-255 and clamps it. Example: 40 gives 102.0, which becomes
        // 102. A value of 150 clamps to 255, and -5 clamps to 0.
        double systemBright = Math.round(Math.min(255.0d, Math.max(0.0d, value * 2.55d)));
        int brightness = (int) systemBright;
        int versionCode = SystemUtils.getSdkVersion();
        int version = AndroidFeature.FROYO.getNumero();
        if (versionCode >= version) {
            // Manual mode is written before the value, so the stored level is the one in use.
            Settings.System.putInt(resolver, brightnessModeKey, BRIGHTNESS_MIN);
        }
        Settings.System.putInt(resolver, strings[BRIGHTNESS_MODE], brightness);
        if (window != null) {
            Window win = window.getActivite().getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            // The window expects a fraction from 0 to 1. Example: 102 becomes 0.4f.
            winParams.screenBrightness = brightness / 255.0f;
            win.setAttributes(winParams);
            window.ajouterEcouteurActivite(new WindowActivityListener(window));
        }
    }

    /**
     * True only when the mode key reads 1. It returns false without a context, below Froyo, or
     * when the setting is missing; the missing case is logged.
     */
    public static final boolean isAutoBrightness() {
        int active;
        if (SystemUtils.getSdkVersion() >= AndroidFeature.FROYO.getNumero()) {
            Context context = ApplicationServices.getInstance().getContext();
            if (context == null) {
                return false;
            }
            ContentResolver resolver = context.getContentResolver();
            try {
                active = Settings.System.getInt(resolver, brightnessModeKey);
                return active == BRIGHTNESS_MODE;
            } catch (Settings.SettingNotFoundException snf) {
                DebugLog.error(strings[2], snf);
                return false;
            }
        }
        return false;
    }

    /**
     * Does nothing if the requested mode is already active. Turning automatic off re-writes the
     * current stored value in manual mode. Example: a stored 102 reads back as 40 percent, and
     * setScreenBrightness converts that back to 102.
     */
    public static final void setAutoBrightness(boolean auto) throws DeviceException {
        try {
            boolean isAuto = isAutoBrightness();
            if (auto == isAuto) {
                return;
            }
            if (auto) {
                setScreenBrightness(BRIGHTNESS_AUTO);
            } else {
                int value = getScreenBrightness();
                setScreenBrightness(value);
            }
        } catch (DeviceException e) {
            throw e;
        }
    }

    /**
     * Converts the stored 0-255 value to a percentage. Example: 128 gives 50.2, which rounds to
     * 50. It returns -1 when there is no context or the setting is missing.
     */
    public static final int getScreenBrightness() {
        Context context = ApplicationServices.getInstance().getContext();
        int result = BRIGHTNESS_AUTO;
        if (context == null) {
            return BRIGHTNESS_AUTO;
        }
        ContentResolver cr = context.getContentResolver();
        try {
            double res = Settings.System.getInt(cr, strings[BRIGHTNESS_MODE]);
            result = (int) Math.round((res / 255.0d) * 100.0d);
            return result;
        } catch (Settings.SettingNotFoundException sne) {
            return result;
        }
    }

    // Decodes an obfuscated string with a rolling five-value XOR key
    private static String decodeStrings(char[] arr) {
        int iLg = arr.length;
        char cCodeKey = 0;
        for (int i = 0; iLg > i; i++) {
            switch (i % 5) {
                case 0:
                    cCodeKey = ',';
                    break;
                case 1:
                    cCodeKey = 'A';
                    break;
                case 2:
                    cCodeKey = 'S';
                    break;
                case 3:
                    cCodeKey = 'K';
                    break;
                default:
                    cCodeKey = 'e';
                    break;
            }
            arr[i] = (char) (arr[i] ^ cCodeKey);
        }
        return new String(arr).intern();
    }

    private static char[] toCharArrayFixed(String s) {
        char[] arr = s.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char) (arr[0] ^ 'e');
        }
        return arr;
    }

    static {
        // brightnessModeKey and strings are final, so both are assigned here exactly once, when
        // the class is initialized.
        String[] strArr = new String[3];
        brightnessModeKey = decodeStrings(toCharArrayFixed(""));
        strArr[BRIGHTNESS_MIN] = decodeStrings(toCharArrayFixed(""));
        strArr[BRIGHTNESS_MODE] = decodeStrings(toCharArrayFixed(""));
        strArr[2] = decodeStrings(toCharArrayFixed(""));
        strings = strArr;
    }
}
