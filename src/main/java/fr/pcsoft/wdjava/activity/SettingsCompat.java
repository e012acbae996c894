/*
 * Reads a secure system setting as an integer and reports whether it is non-zero, instead of the
 * base class's check for a non-empty string. The two entries of names are built at class load by
 * the private decode pair: entry 1 is the setting key and entry 0 is passed to the log when the
 * setting is missing.
 */
package fr.pcsoft.wdjava.activity;

import android.provider.Settings;

import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.debug.DebugLog;

public class SettingsCompat extends JellyBeanMr1Compat {
  
  private final static String[] names = {
      decode(decode("")),
      decode(decode(""))
  };
  
  /**
   * @see fr.pcsoft.wdjava.activity.PlatformCompat#isSecureSettingEnabled()
   */
  @Override
  public boolean isSecureSettingEnabled() {
    // Starting at 0 makes a missing setting read as disabled.
    int settingValue = 0;
    try {
      settingValue = Settings.Secure.getInt(ApplicationServices.getInstance().getContentResolver(), names[1]);
    } catch (Settings.SettingNotFoundException e) {
      // The exception is only logged; the method then returns false.
      DebugLog.log(names[0], e);
    }
    return settingValue != 0;
  }
  
  /**
   * Déchiffre une chaîne masquée par un XOR cyclique.
   */
  private static String decode(char[] valuesAsInt) {
    String szReturn;
    int iIncrement = valuesAsInt.length;
    // Same cyclic XOR as in the other compat classes but with its own keys: the index modulo 5
    // picks the key, remainder 4 keeping the default.
    for (int i = 0; iIncrement > i; i++) {
      char cc = valuesAsInt[i];
      int c = 0x3B;
      switch (i % 5) {
        case 0:
          c = 0x10;
          break;
        case 1:
          c = 0x1c;
          break;
        case 2:
          c = 0x01;
          break;
        case 3:
          c = 0x02;
          break;
      }
      cc ^= c;
      valuesAsInt[i] = cc;
    }
    szReturn = new String(valuesAsInt);
    // Internalisation de la chaîne
    szReturn = szReturn.intern();
    return szReturn;
  }

  /**
   * Prépare une chaîne pour {@link #decode(char[])} ; une chaîne d'un seul caractère est d'abord masquée.
   */
  private static char[] decode(String szValue) {
    char[] valuesAsInt = szValue.toCharArray();
    // Only a one-character input is XORed once more with the default key.
    if (valuesAsInt.length==1) {
      valuesAsInt[0] ^= 0x3B;
    }
    return valuesAsInt;       
  }

}
